package com.huawei.texttospeech.frontend.services.parser;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * Parser for advanced units dictionaries files in .json format.
 */
public class AdvancedUnitDictionaryParser {
    /**
     * Shared mapper supplied by the caller; this class never configures it.
     */
    public final ObjectMapper objectMapper;

    public AdvancedUnitDictionaryParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * Parser to extract information from json where device pronunciation type is at the first level,
     * a unit is at the second level
     * and device's language is at the third level.
     *
     * @param path to json file with dictionary.
     * @return Map with advanced unit strings.
     * @throws IOException        Problem while reading the file.
     * @throws URISyntaxException If there is a problem resource URL.
     */
    public Map<String, Map<String, List<String>>> getAdvancedUnitMapFromFile(String path) throws IOException, URISyntaxException {
        // Path validation comes first so a bad path fails before any bytes are read.
        Utils.checkPath(path);
        byte[] mapData = FileUtils.readFile(path);
        // The anonymous TypeReference subclass keeps the nested generic type, so Jackson builds
        // three levels: pronunciation type, unit, then language to a list of strings.
        return objectMapper.readValue(mapData, new TypeReference<Map<String, Map<String, List<String>>>>() {
        });
    }

    /**
     * Parser to extract information from json where device pronunciation type is at the first level,
     * a unit is at the second level
     * and device's language is at the third level.
     *
     * @param stream to json file with dictionary.
     * @return Map with advanced unit strings.
     * @throws IOException Problem while reading the file.
     */
    public Map<String, Map<String, List<String>>> getAdvancedUnitMapFromFile(InputStream stream) throws IOException {
        // Same three-level shape as the path overload; the stream is read to the end of the JSON
        // value.
        return objectMapper.readValue(stream, new TypeReference<Map<String, Map<String, List<String>>>>() {
        });
    }
}
