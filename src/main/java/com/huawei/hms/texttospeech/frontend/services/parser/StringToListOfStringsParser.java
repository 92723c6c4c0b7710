/*
 * Reads a JSON object whose values are arrays of strings into a HashMap of String to List of
 * String. The source is either a file path checked through Utils and read as UTF-8, or a stream.
 * Both overloads deserialize the same shape despite their different names.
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
import java.util.List;
import java.util.Map;

public class StringToListOfStringsParser {
    public final ObjectMapper objectMapper;

    public StringToListOfStringsParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, List<String>> getMapFromFile(String pathToJson) throws IOException, URISyntaxException {
        Utils.checkPath(pathToJson);
        URL url = Utils.pathUrl(pathToJson);
        File file = new File(url.getFile());
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        // An empty JSON array gives an empty list for its key. A scalar where an array is expected
        // makes readValue throw under the default settings.
        return objectMapper.readValue(reader, new TypeReference<HashMap<String, List<String>>>() {});
    }

    /**
     * Parses the same shape as getMapFromFile straight from the stream, leaving charset detection
     * to Jackson.
     */
    public Map<String, List<String>> getUnitMapFromFile(InputStream is) throws IOException {
        return objectMapper.readValue(is, new TypeReference<HashMap<String, List<String>>>() {});
    }
}
