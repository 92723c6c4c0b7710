package com.huawei.tts.voicesynthesizer.parsers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Parser responsible for deserializing JSON String to Map
 */
public class TfDictionaryParser {

    /**
     * Supplied by the caller; must be non-null, checked below.
     */
    public final ObjectMapper objectMapper;

    /**
     * @param objectMapper object mapper
     * @throws NullPointerException thrown if objectMapper is null
     */
    public TfDictionaryParser(ObjectMapper objectMapper) {
        // Fails at construction rather than on the first parse.
        Objects.requireNonNull(objectMapper);
        this.objectMapper = objectMapper;
    }

    /**
     * Retrieves data as map
     *
     * @param inputStream input stream to read from
     * @return parsed map
     * @throws IOException          thrown if io error occurs
     * @throws NullPointerException when inputStream is null
     */
    public Map<String, Integer> getMap(InputStream inputStream) throws IOException {
        Objects.requireNonNull(inputStream);
        // The anonymous TypeReference keeps the generic key and value types so values are read as
        // Integer; a non-integer value raises IOException.
        return objectMapper.readValue(inputStream, new TypeReference<HashMap<String, Integer>>() {
        });
    }


}
