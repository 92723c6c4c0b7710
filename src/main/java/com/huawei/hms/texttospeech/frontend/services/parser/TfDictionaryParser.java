/*
 * Reads a JSON object of string keys to integer values from a file path. The path is checked and
 * resolved through Utils, and the file is decoded as UTF-8. Unlike the sibling parsers, this one
 * offers no stream overload.
 */
package com.huawei.hms.texttospeech.frontend.services.parser;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class TfDictionaryParser {

    public final ObjectMapper objectMapper;

    public TfDictionaryParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, Integer> getMapFromFile(String pathToJson) throws URISyntaxException, IOException {
        Utils.checkPath(pathToJson);
        URL url = Utils.pathUrl(pathToJson);
        File file = new File(url.getFile());
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        // Each value must fit in an int. A number beyond int range makes readValue throw, and by
        // default a repeated key keeps its later value.
        return objectMapper.readValue(reader, new TypeReference<HashMap<String, Integer>>() {});
    }
}
