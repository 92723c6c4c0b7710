/*
 * Reads a JSON object whose values are string arrays into a map of string keys to String lists, so
 * {"on": ["a", "b"]} gives "on" mapped to ["a", "b"]. A path goes through getMapFromFile and a
 * stream through getUnitMapFromFile, and both use the same target type.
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
 * Parser for maps like prepositions, gadgets, etc. in .json format with String keys and List of String values.
 */
public class StringToListOfStringsParser {
    public final ObjectMapper objectMapper;

    public StringToListOfStringsParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, List<String>> getMapFromFile(String path) throws IOException, URISyntaxException {
        Utils.checkPath(path);
        byte[] mapData = FileUtils.readFile(path);
        // The whole file is loaded as bytes and then bound in one call, so a single malformed
        // entry fails the entire load.
        return objectMapper.readValue(mapData, new TypeReference<HashMap<String, List<String>>>() {
        });
    }

    public Map<String, List<String>> getUnitMapFromFile(InputStream stream) throws IOException {
        return objectMapper.readValue(stream, new TypeReference<HashMap<String, List<String>>>() {
        });
    }
}
