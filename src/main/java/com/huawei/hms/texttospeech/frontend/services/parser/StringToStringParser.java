/*
 * Reads a flat JSON object of string keys to string values into a HashMap. The source is either a
 * file path checked and resolved through Utils and decoded as UTF-8, or a caller-supplied stream
 * parsed by the same mapper.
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

public class StringToStringParser {

    public final ObjectMapper objectMapper;

    public StringToStringParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, String> getMapFromFile(String pathToJson) throws IOException, URISyntaxException {
        Utils.checkPath(pathToJson);
        URL url = Utils.pathUrl(pathToJson);
        File file = new File(url.getFile());
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        // Scalar values such as numbers are coerced to strings, while nested objects or arrays
        // make readValue throw.
        return objectMapper.readValue(reader, new TypeReference<HashMap<String, String>>() {});
    }

    /**
     * Skips the Utils path checks and lets Jackson detect the stream's byte encoding.
     */
    public Map<String, String> getMapFromFile(InputStream is) throws IOException {
        return objectMapper.readValue(is, new TypeReference<HashMap<String, String>>() {});
    }
}
