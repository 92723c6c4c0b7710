package com.huawei.tts.voicesynthesizer.parsers;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Parser responsible for deserializing objects
 */
public class ObjectParser {
    /**
     * Supplied by the caller so mapper settings are shared with the rest of the program.
     */
    public final ObjectMapper objectMapper;

    /**
     * @param objectMapper object mapper
     * @throws NullPointerException thrown if objectMapper is null
     */
    public ObjectParser(ObjectMapper objectMapper) {
        // Fails at construction rather than on the first parse.
        Objects.requireNonNull(objectMapper);
        this.objectMapper = objectMapper;
    }

    /**
     * Retrieves data by class
     *
     * @param stream input stream to read from
     * @param type   object class
     * @param <T>    parsed type
     * @return parsed object
     * @throws IOException          thrown if io error occurs
     * @throws NullPointerException when stream is null
     */
    public <T> T getObject(InputStream stream, Class<T> type) throws IOException {
        // Checked here so a null stream fails with NullPointerException before reaching the
        // mapper.
        Objects.requireNonNull(stream);
        // Throws IOException if the content does not map onto the given type.
        return objectMapper.readValue(stream, type);
    }


}
