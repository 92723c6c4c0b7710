/*
 * Loads a JSON dictionary, from a file path or from a stream, into a map from string keys to a
 * per-language value type using Jackson. Subclasses supply only the TypeReference, which keeps the
 * generic value type available at runtime, so Jackson builds TMeta objects instead of plain maps.
 */
package com.huawei.texttospeech.frontend.services.parser.common;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Map;

public abstract class AbstractNounDictionaryParser<TMeta> {

    public final ObjectMapper objectMapper;

    public AbstractNounDictionaryParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * Called on every read, so the returned reference must describe exactly Map<String, TMeta>.
     */
    public abstract TypeReference<Map<String, TMeta>> getTypeReference();


    public Map<String, TMeta> getMapFromFile(String path) throws IOException, URISyntaxException {
        Utils.checkPath(path);
        byte[] content = FileUtils.readFile(path);
        return objectMapper.readValue(content, getTypeReference());
    }

    public Map<String, TMeta> getMapFromFile(InputStream inputStream) throws IOException {
        return objectMapper.readValue(inputStream, getTypeReference());
    }
}
