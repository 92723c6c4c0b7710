package com.huawei.texttospeech.frontend.services.parser;

import com.huawei.texttospeech.frontend.services.utils.Utils;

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

    private Map<String, String> fillMap(BufferedReader reader) throws IOException {
        Map<String, String> shorteningsMap = new HashMap<>();
        String sCurrentLine;

        while ((sCurrentLine = reader.readLine()) != null) {
            // Skip the empty lines
            if (sCurrentLine.isEmpty()) {
                continue;
            }

            // The limit of 2 splits only at the first colon, so "a:b:c" maps "a" to "b:c"; a line
            // with no colon throws ArrayIndexOutOfBoundsException.
            String[] record = sCurrentLine.split(":", 2);
            // A duplicate key replaces the earlier value, so the last line wins.
            shorteningsMap.put(record[0], record[1]);
        }
        return shorteningsMap;
    }

    /**
     * Parse shorteningsDictionary from file.
     *
     * @param path - the path to the shorteningsDictionary.
     * @return Shorteningsdictionary from resources.
     * @throws IOException Problem while reading the file.
     */
    public Map<String, String> parseShorteningsFile(String path) throws IOException {
        Utils.checkPath(path);

        URL url = Utils.pathURL(path);
        // The file is read as UTF-8, like the stream overload.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(new File(url.getFile())), StandardCharsets.UTF_8))) {
            return fillMap(reader);
        }
    }

    /**
     * Parse shorteningsDictionary from file.
     *  @param stream - the stream of the shorteningsDictionary.
     *
     * @throws IOException Problem while reading the file.
     */
    public Map<String, String> parseShorteningsFile(InputStream stream) throws IOException {
        // Closing the reader also closes the caller's stream.
        try (BufferedReader reader =
                     new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            return fillMap(reader);
        }

    }
}
