/*
 * Reads a JSON object of regex strings to integers, then compiles each key so callers get a map
 * from Pattern to its integer.
 */
package com.huawei.hms.texttospeech.frontend.services.parser;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternToIntParser {

    public final ObjectMapper objectMapper;

    public PatternToIntParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * Pattern does not override equals or hashCode, so the resulting map can only be scanned by
     * matching, not looked up with a regex string.
     */
    private Map<Pattern, Integer> stringToPattern(Map<String, Integer> stringMap) {
        Map<Pattern, Integer> patternMap = new HashMap<>();
        for (String key : stringMap.keySet()) {
            // Each regex compiles once here, so an invalid one throws PatternSyntaxException and
            // aborts the whole load.
            patternMap.put(Pattern.compile(key), stringMap.get(key));
        }
        return patternMap;
    }

    public Map<Pattern, Integer> getMapFromFile(InputStream is) throws IOException {
        Map<String, Integer> map = objectMapper.readValue(is, new TypeReference<HashMap<String, Integer>>() {});
        return stringToPattern(map);
    }
}
