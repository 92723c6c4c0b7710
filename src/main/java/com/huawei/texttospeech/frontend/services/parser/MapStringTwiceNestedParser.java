/*
 * Loads JSON files whose values are objects of string pairs into a two-level map, so {"a": {"b":
 * "c"}} gives outer key "a" mapped to {"b": "c"}. The constructor builds the nested Jackson type
 * once, and both loading overloads reuse it with the injected mapper.
 */
package com.huawei.texttospeech.frontend.services.parser;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.MapType;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Map;

/**
 * Parser for files in .json format with map keys and values form String->String->String.
 */
public class MapStringTwiceNestedParser {
    /**
     * Describes Map<String, Map<String, String>> and is built once, so every call parses the same
     * shape.
     */
    public final MapType nestedMapType;
    public final ObjectMapper objectMapper;

    public MapStringTwiceNestedParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
        JavaType simpleString = objectMapper.getTypeFactory().constructType(String.class);
        MapType lastStringMap = objectMapper.getTypeFactory().constructMapType(Map.class, String.class, String.class);
        // The inner map type is built first because the outer map type takes it as its value type.
        nestedMapType = objectMapper.getTypeFactory().constructMapType(Map.class, simpleString, lastStringMap);
    }

    public Map<String, Map<String, String>> getMapFromFile(String path) throws URISyntaxException, IOException {
        Utils.checkPath(path);
        if (path.isEmpty()) {
            // An empty path returns the shared immutable empty map, so a later put on the result
            // throws UnsupportedOperationException.
            return (Map<String, Map<String, String>>) Collections.EMPTY_MAP;
        }
        byte[] mapData = FileUtils.readFile(path);
        return objectMapper.readValue(mapData, nestedMapType);
    }

    public Map<String, Map<String, String>> getMapFromFile(InputStream stream) throws IOException {
        // Parses with the nested type, so each value is itself a map, as with the path overload.
        return objectMapper.readValue(stream, nestedMapType);
    }
}
