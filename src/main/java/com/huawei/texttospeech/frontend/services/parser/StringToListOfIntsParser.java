/*
 * Reads a JSON object whose values are integer arrays into a map of string keys to Integer lists,
 * so {"x": [1, 2]} gives "x" mapped to [1, 2]. The path overload is getMapFromFile and the stream
 * overload is getUnitMapFromFile, though both target the same type.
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
import java.util.List;
import java.util.Map;

/**
 * Parser for maps files in .json format with String keys and List of Integer values.
 */
public class StringToListOfIntsParser {
    public final ObjectMapper objectMapper;

    public StringToListOfIntsParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, List<Integer>> getMapFromFile(String path) throws IOException, URISyntaxException {
        Utils.checkPath(path);
        byte[] mapData = FileUtils.readFile(path);
        // The file's bytes are read fully into memory first and then bound to HashMap<String,
        // List<Integer>>, and content that does not match that shape makes readValue throw.
        return objectMapper.readValue(mapData, new TypeReference<HashMap<String, List<Integer>>>() {
        });
    }

    public Map<String, List<Integer>> getUnitMapFromFile(InputStream stream) throws IOException {
        return objectMapper.readValue(stream, new TypeReference<HashMap<String, List<Integer>>>() {
        });
    }
}
