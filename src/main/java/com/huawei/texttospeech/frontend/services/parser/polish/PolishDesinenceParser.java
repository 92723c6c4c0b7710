/*
 * Reads a JSON file into a HashMap from string keys to lists of Desinence objects. Unlike the noun
 * dictionary parsers, it stands alone, reads only from a path, and asks Jackson for a HashMap
 * explicitly rather than a Map.
 */
package com.huawei.texttospeech.frontend.services.parser.polish;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish.Desinence;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

/**
 * Load desinence dictionary
 *
 */
public class PolishDesinenceParser {

    public static final String TAG = "PolishDesinenceParser";

    public final ObjectMapper objectMapper;

    public PolishDesinenceParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public HashMap<String, List<Desinence>> getMapFromFile(String path) throws IOException, URISyntaxException {
        // The path is checked before the whole file is read into memory as bytes, which are then
        // bound in one call.
        Utils.checkPath(path);
        byte[] content = FileUtils.readFile(path);
        return objectMapper.readValue(content, new TypeReference<HashMap<String, List<Desinence>>>() {
        });
    }
}
