/*
 * Reads a JSON object of string keys mapped to string values into a HashMap, given either a path
 * or an open stream. Both overloads use the same injected mapper and target type, so the same
 * content yields the same map.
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
 * Parser for phoneme dictionary files in .json format.
 */
public class PhonemesDictionaryParser {

    public final ObjectMapper objectMapper;

    public PhonemesDictionaryParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, String> getPhonemesMapFromFile(String path) throws IOException, URISyntaxException {
        Utils.checkPath(path);

        // The whole file is held in memory as bytes before parsing, while the stream overload
        // parses as it reads.
        byte[] mapData = FileUtils.readFile(path);
        return objectMapper.readValue(mapData, new TypeReference<HashMap<String, String>>() {
        });
    }

    public Map<String, String> getPhonemesMapFromFile(InputStream stream) throws IOException {
        return objectMapper.readValue(stream, new TypeReference<HashMap<String, String>>() {
        });
    }
}
