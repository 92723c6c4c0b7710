/*
 * Loads an acronym list as strings in one of two formats. The path overload resolves the location
 * through Utils and parses a JSON array from a UTF-8 file. The stream overload ignores the mapper
 * and takes each raw text line as one entry.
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AcronymDictionaryParser {

    public final ObjectMapper objectMapper;

    public AcronymDictionaryParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public List<String> parseAcronymFile(String pathToJson) throws IOException, URISyntaxException {
        Utils.checkPath(pathToJson);
        URL url = Utils.pathUrl(pathToJson);
        File file = new File(url.getFile());
        // With Jackson's default settings, readValue closes this reader once parsing ends.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        return objectMapper.readValue(reader, new TypeReference<List<String>>() {});
    }

    public List<String> parseAcronymFile(InputStream is) throws IOException {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            List<String> result = new ArrayList<>();
            // Every line becomes an entry in file order, including empty ones. Closing the reader
            // also closes the caller's stream.
            for (String line; (line = br.readLine()) != null;) {
                result.add(line);
            }
            return result;
        }
    }
}
