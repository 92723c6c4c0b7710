/*
 * Reads German noun dictionaries in which each key holds a list of GermanNounMeta entries, so one
 * key can carry several readings.
 */
package com.huawei.texttospeech.frontend.services.parser.german;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.parser.common.AbstractNounDictionaryParser;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanNounMeta;

import java.util.List;
import java.util.Map;

public class GermanNounDictionaryParser extends AbstractNounDictionaryParser<List<GermanNounMeta>> {

    public GermanNounDictionaryParser(ObjectMapper objectMapper) {
        super(objectMapper);
    }

    @Override
    public TypeReference<Map<String, List<GermanNounMeta>>> getTypeReference() {
        // The list type must be in the reference, or Jackson would produce lists of plain maps.
        return new TypeReference<Map<String, List<GermanNounMeta>>>() {
        };
    }
}
