/*
 * Loads a JSON object of string keys to numbers as a HashMap of Double values. The source is
 * either a file path checked and resolved through Utils and read as UTF-8, or a stream.
 */
package com.huawei.hms.texttospeech.frontend.services.parser;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class StringToDoubleParser {


    public final ObjectMapper objectMapper;

    public StringToDoubleParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, Double> getMapFromFile(String pathToJson) throws IOException, URISyntaxException {
        Utils.checkPath(pathToJson);
        URL url = Utils.pathUrl(pathToJson);
        File file = new File(url.getFile());
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        // An integer JSON value such as 3 becomes 3.0. By default a key repeated in the JSON keeps
        // its later value.
        return objectMapper.readValue(reader, new TypeReference<HashMap<String, Double>>() {});
    }

    /**
     * Expects the same format as the path overload, but without the Utils path checks.
     */
    public Map<String, Double> getMapFromFile(InputStream is) throws IOException {
        return objectMapper.readValue(is, new TypeReference<HashMap<String, Double>>() {});
    }
}
