/*
 * Reads French noun dictionaries into a map from key strings to FrenchNounMeta, using the base
 * class's path and stream loaders.
 */
package com.huawei.texttospeech.frontend.services.parser.french;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.parser.common.AbstractNounDictionaryParser;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchNounMeta;

import java.util.Map;

public class FrenchNounDictionaryParser extends AbstractNounDictionaryParser<FrenchNounMeta> {

    public FrenchNounDictionaryParser(ObjectMapper objectMapper) {
        super(objectMapper);
    }

    @Override
    public TypeReference<Map<String, FrenchNounMeta>> getTypeReference() {
        // The empty anonymous subclass lets Jackson see the full Map<String, FrenchNounMeta> type
        // despite erasure.
        return new TypeReference<Map<String, FrenchNounMeta>>() {
        };
    }

}
