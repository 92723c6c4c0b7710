/*
 * Reads a JSON object into a map from string keys to values of the type each subclass fixes, using
 * the Jackson ObjectMapper passed to the constructor. One overload checks a path and resolves it
 * with Utils, then reads that file as UTF-8. The other reads the given stream.
 */
package com.huawei.hms.texttospeech.frontend.services.parser.common;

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
import java.util.Map;

public abstract class AbstractNounDictionaryParser<TMeta> {

    public final ObjectMapper objectMapper;

    public AbstractNounDictionaryParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public Map<String, TMeta> getMapFromFile(String modelPath) throws IOException, URISyntaxException {
        Utils.checkPath(modelPath);
        URL url = Utils.pathUrl(modelPath);
        File file = new File(url.getFile());
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

        return objectMapper.readValue(reader, getTypeReference());
    }

    public Map<String, TMeta> getMapFromFile(InputStream inputStream) throws IOException {
        return objectMapper.readValue(inputStream, getTypeReference());
    }


    /**
     * Jackson needs this token to keep the generic map type, which type erasure would otherwise
     * lose.
     */
    public abstract TypeReference<Map<String, TMeta>> getTypeReference();
}
