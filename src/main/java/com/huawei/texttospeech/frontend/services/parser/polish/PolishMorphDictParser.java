/*
 * Reads a two-level JSON morphology dictionary into nested string maps, so a lookup needs an outer
 * key and then an inner key. The path overload checks the path and reads the bytes first, while
 * the stream overload hands the stream straight to Jackson.
 */
package com.huawei.texttospeech.frontend.services.parser.polish;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * load morph dictionary
 *
 */
public class PolishMorphDictParser {

    public final ObjectMapper objectMapper;

    public PolishMorphDictParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, Map<String, String>> getMorphDictionaryFromFile(String path) throws IOException, URISyntaxException {
        Utils.checkPath(path);
        byte[] content = FileUtils.readFile(path);
        return objectMapper.readValue(content, new TypeReference<Map<String, Map<String, String>>>() {
        });
    }

    /**
     * Has no path to check, so it goes straight to Jackson with the same nested map type.
     */
    public Map<String, Map<String, String>> getMorphDictionaryFromFile(InputStream inputStream) throws IOException {
        return objectMapper.readValue(inputStream, new TypeReference<Map<String, Map<String, String>>>() {
        });
    }
}
