/*
 * Deserializes two-level JSON dictionaries through the injected Jackson mapper. One method yields
 * string-to-string inner maps and reads only from a stream. The other yields inner maps whose
 * values are string lists, from either a checked file path or a stream. Outer keys map to JSON
 * objects, and inner keys map to a string or a list of strings.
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
import java.util.List;
import java.util.Map;

public class AdvancedUnitDictionaryParser {

    public final ObjectMapper objectMapper;

    public AdvancedUnitDictionaryParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * Expects a JSON object whose values are objects of string to string. Nested arrays or objects
     * at the leaf make readValue throw.
     */
    public Map<String, Map<String, String>> getAdvancedMathMapFromFile(InputStream is) throws IOException {
        return objectMapper.readValue(is, new TypeReference<Map<String, Map<String, String>>>() {});
    }

    /**
     * The path is checked and resolved through Utils, then opened and decoded as UTF-8. The stream
     * overload below skips both steps and leaves byte-encoding detection to Jackson.
     */
    public Map<String, Map<String, List<String>>> getAdvancedUnitMapFromFile(String pathToJson)
        throws IOException, URISyntaxException {
        Utils.checkPath(pathToJson);
        URL url = Utils.pathUrl(pathToJson);
        File file = new File(url.getFile());
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        return objectMapper.readValue(reader, new TypeReference<Map<String, Map<String, List<String>>>>() {});
    }

    public Map<String, Map<String, List<String>>> getAdvancedUnitMapFromFile(InputStream is) throws IOException {
        return objectMapper.readValue(is, new TypeReference<Map<String, Map<String, List<String>>>>() {});
    }
}
