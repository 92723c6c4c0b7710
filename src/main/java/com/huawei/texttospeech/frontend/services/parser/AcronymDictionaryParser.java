package com.huawei.texttospeech.frontend.services.parser;

import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser for acronym dictionary files in .txt format.
 */
public class AcronymDictionaryParser {

    /**
     * Parse white list from file.
     *
     * @param path to the file.
     * @return List of acronyms.
     * @throws IOException        Problem while reading the file.
     * @throws URISyntaxException If there is a problem resource URL.
     */
    public List<String> parseAcronymFile(String path) throws IOException, URISyntaxException {
        // Resolves and checks the path before any read; a bad path fails here rather than inside
        // the reader.
        Utils.checkPath(path);

        List<String> fileAcronyms = FileUtils.readFileByLines(path);
        List<String> acronyms = new ArrayList<String>();

        for (String line : fileAcronyms) {
            // Every line is kept, blank ones included, so an empty line yields an empty string in
            // the list; the byte order mark is stripped so the first entry matches normally.
            acronyms.add(line.trim().replaceAll("\uFEFF", ""));
        }

        return acronyms;
    }

    /**
     * Parse white list from file.
     *
     * @param stream to the file.
     * @return List of acronyms.
     * @throws IOException Problem while reading the file.
     */
    public List<String> parseAcronymFile(InputStream stream) throws IOException {
        List<String> acronyms = new ArrayList<>();

        // The reader is closed after parsing, which also closes the caller's stream.
        try (BufferedReader reader =
                     new BufferedReader(
                             new InputStreamReader(
                                     stream, StandardCharsets.UTF_8))) {

            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming and removing U+FEFF keeps stream-loaded entries identical to those read
                // from a path.
                line = line.trim().replaceAll("\uFEFF", "");
                acronyms.add(line);
            }
            return acronyms;
        }
    }
}
