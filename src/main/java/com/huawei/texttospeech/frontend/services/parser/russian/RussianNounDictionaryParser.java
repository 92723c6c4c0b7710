/*
 * Reads a JSON object whose values are RussianNoun records into a map keyed by the noun's singular
 * form, from either a path or a stream. Each value is built by RussianNoun's @JsonCreator
 * constructor, so a bad gender code, a bad animity code or a wrong form count in any entry makes
 * the whole read fail.
 */
package com.huawei.texttospeech.frontend.services.parser.russian;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Map;

public class RussianNounDictionaryParser {

    public final ObjectMapper objectMapper;

    public RussianNounDictionaryParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     *
     * Fills map with structure {"singular_form":{forms, gender, animity}, ...}.
     *
     * @param path : path to the file with the map
     * @return map from singular form to noun
     */
    public Map<String, RussianNoun> getNounDictionaryFromFile(String path) throws IOException, URISyntaxException {
        Utils.checkPath(path);
        byte[] content = FileUtils.readFile(path);
        return objectMapper.readValue(content, new TypeReference<Map<String, RussianNoun>>() {});
    }

    /**
     * This stream variant skips the path check that the path variant runs first.
     */
    public Map<String, RussianNoun> getNounDictionaryFromFile(InputStream inputStream) throws IOException {
        return objectMapper.readValue(inputStream, new TypeReference<Map<String, RussianNoun>>() {});
    }
}
