/*
 * Loads a JSON object of words mapped to integers and can wrap it in a PatriciaTrie for prefix
 * lookups. getTrieFromFile calls getMapFromFile, so both take the same path and fail in the same
 * way.
 */
package com.huawei.texttospeech.frontend.services.parser;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.trie.PatriciaTrie;

public class TfDictionaryParser {
    public final ObjectMapper objectMapper;

    public TfDictionaryParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, Integer> getMapFromFile(String path) throws URISyntaxException, IOException {
        Utils.checkPath(path);
        byte[] mapData = FileUtils.readFile(path);
        return objectMapper.readValue(mapData, new TypeReference<HashMap<String, Integer>>() {
        });
    }

    /**
     * The trie takes the map's entries and orders its keys bitwise, so on {"the": 5, "then": 2},
     * prefixMap("the") returns both entries.
     */
    public PatriciaTrie<Integer> getTrieFromFile(String path) throws IOException, URISyntaxException {
        Map<String, Integer> tfWords = getMapFromFile(path);
        return new PatriciaTrie<>(tfWords);
    }
}
