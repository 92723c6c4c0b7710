/*
 * Reads a flat JSON object of string keys and string values into a HashMap, from a path or from an
 * open stream. Both overloads rely on the injected mapper, so its settings decide how values are
 * read.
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

public class StringToStringParser {
    public final ObjectMapper objectMapper;

    public StringToStringParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, String> getMapFromFile(String path) throws IOException, URISyntaxException {
        Utils.checkPath(path);
        byte[] mapData = FileUtils.readFile(path);
        // The file is read into a byte array first, and content that does not form an object of
        // string pairs makes readValue throw.
        return objectMapper.readValue(mapData, new TypeReference<HashMap<String, String>>() {
        });
    }

    public Map<String, String> getMapFromFile(InputStream stream) throws IOException {
        return objectMapper.readValue(stream, new TypeReference<HashMap<String, String>>() {
        });
    }
}
