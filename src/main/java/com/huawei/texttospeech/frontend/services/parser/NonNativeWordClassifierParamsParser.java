/*
 * Reads a file's bytes and has the injected Jackson mapper bind them to a
 * NonNativeWordClassifierParams object, so the JSON fields must fit what that class accepts. Only
 * a path is taken, and there is no stream variant.
 */
package com.huawei.texttospeech.frontend.services.parser;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.classifier.nonnative.NonNativeWordClassifierParams;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;

import java.io.IOException;
import java.net.URISyntaxException;

public class NonNativeWordClassifierParamsParser {
    public final ObjectMapper objectMapper;

    public NonNativeWordClassifierParamsParser(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public NonNativeWordClassifierParams getObjectFromFile(String path) throws IOException, URISyntaxException {
        Utils.checkPath(path);

        byte[] mapData = FileUtils.readFile(path);
        return objectMapper.readValue(mapData, NonNativeWordClassifierParams.class);
    }
}
