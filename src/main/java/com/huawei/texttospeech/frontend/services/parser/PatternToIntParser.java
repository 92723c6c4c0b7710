/*
 * Loads a JSON object of regex strings mapped to integers, from a path or from a stream, and
 * compiles every key into a Pattern. Both overloads first parse into a string map and then pass it
 * to a single conversion step.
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
import java.util.regex.Pattern;

/**
 * Parser for map files in .json format with Pattern keys and values of type Integer.
 */
public class PatternToIntParser {
    public final ObjectMapper objectMapper;

    public PatternToIntParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * Each key is compiled with default flags, and an invalid regex throws PatternSyntaxException,
     * which aborts the whole load. Pattern keeps identity equality, so callers find entries by
     * iterating rather than by calling get with a new Pattern. HashMap iteration order also need
     * not follow the file.
     */
    private Map<Pattern, Integer> stringToPattern(Map<String, Integer> stringMap) {
        Map<Pattern, Integer> patternMap = new HashMap<>();

        for (Map.Entry<String, Integer> patternEntry : stringMap.entrySet()) {
            patternMap.put(Pattern.compile(patternEntry.getKey()), patternEntry.getValue());
        }
        return patternMap;
    }

    public Map<Pattern, Integer> getMapFromFile(String path) throws IOException, URISyntaxException {
        Utils.checkPath(path);
        byte[] mapData = FileUtils.readFile(path);
        return stringToPattern(objectMapper.readValue(mapData, new TypeReference<HashMap<String, Integer>>() {
        }));
    }

    public Map<Pattern, Integer> getMapFromFile(InputStream stream) throws IOException {
        return stringToPattern(objectMapper.readValue(stream, new TypeReference<HashMap<String, Integer>>() {
        }));
    }
}
