/*
 * Builds a string map from a text file holding one key:value pair per line. Input comes from a
 * path resolved through Utils or from a stream. Both entry points feed a BufferedReader into
 * fillMap, so they accept exactly the same format.
 */
package com.huawei.hms.texttospeech.frontend.services.parser;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ShorteningsDictionaryParser {

    public final ObjectMapper objectMapper;

    public ShorteningsDictionaryParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * Empty lines are skipped. Each other line must contain a colon.
     */
    private Map<String, String> fillMap(BufferedReader br) throws IOException {
        String line;
        Map<String, String> map = new HashMap<>();
        while ((line = br.readLine()) != null) {
            if (!line.isEmpty()) {
                // Limit 2 splits only at the first colon, so "a:b:c" yields key "a" and value
                // "b:c". A line without a colon gives a single element, and pair[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] pair = line.split(":", 2);
                // When a key repeats, the value from its last line wins.
                map.put(pair[0], pair[1]);
            }
        }
        return map;
    }

    /**
     * The file is decoded as UTF-8, the same charset the stream overload uses.
     */
    public Map<String, String> parseShorteningsFile(String pathToJson) throws IOException {
        Utils.checkPath(pathToJson);
        URL url = Utils.pathUrl(pathToJson);
        File file = new File(url.getFile());
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        return fillMap(br);
    }

    public Map<String, String> parseShorteningsFile(InputStream is) throws IOException {
        // try-with-resources closes the reader and, through it, the caller's stream.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            return fillMap(br);
        }
    }

}
