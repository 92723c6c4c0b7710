/*
 * Reads a JSON object whose values are arrays of integers into a HashMap of String to List of
 * Integer. The source is either a checked file path decoded as UTF-8 or a stream. Both overloads
 * deserialize the same shape even though their names differ.
 */
package com.huawei.hms.texttospeech.frontend.services.parser;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringToListOfIntsParser {


    public final ObjectMapper objectMapper;

    public StringToListOfIntsParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, List<Integer>> getMapFromFile(String pathToJson) throws IOException, URISyntaxException {
        Utils.checkPath(pathToJson);
        URL url = Utils.pathUrl(pathToJson);
        File file = new File(url.getFile());
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        // Every array element must convert to an Integer, and a value outside int range makes
        // readValue throw.
        return objectMapper.readValue(reader, new TypeReference<HashMap<String, List<Integer>>>() {});
    }

    /**
     * Parses the same shape as getMapFromFile, directly from the caller's stream, without Utils
     * path resolution.
     */
    public Map<String, List<Integer>> getUnitMapFromFile(InputStream is) throws IOException {
        return objectMapper.readValue(is, new TypeReference<HashMap<String, List<Integer>>>() {});
    }
}
