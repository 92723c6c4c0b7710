/*
 * Reads a JSON object of string keys mapped to numbers into a HashMap of Double values, from a
 * path or from a stream. Both overloads share the injected mapper and the same target type.
 */
package com.huawei.texttospeech.frontend.services.parser;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Parser for maps files in .json format with String keys and Double values.
 */
public class StringToDoubleParser {
    public final ObjectMapper objectMapper;

    public StringToDoubleParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, Double> getMapFromFile(String path) throws IOException, URISyntaxException {
        Utils.checkPath(path);
        byte[] mapData = FileUtils.readFile(path);
        // JSON integers are widened, so {"a": 3} yields "a" mapped to 3.0, while a value such as
        // "abc" makes readValue throw.
        return objectMapper.readValue(mapData, new TypeReference<HashMap<String, Double>>() {
        });
    }

    public Map<String, Double> getMapFromFile(InputStream stream) throws IOException {
        return objectMapper.readValue(stream, new TypeReference<HashMap<String, Double>>() {
        });
    }
}
