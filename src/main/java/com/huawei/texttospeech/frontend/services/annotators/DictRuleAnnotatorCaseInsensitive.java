package com.huawei.texttospeech.frontend.services.annotators;

import java.util.Map;
import java.util.TreeMap;

/**
 * Combination of dictionary and rule-based approaches. Tags tokens separately from the context.
 * The dictionary is case-insensitive.
 *
 * @param <TTagType> TTagType is type of tag for each token, e.g. rule for transcription of one word
 */
public abstract class DictRuleAnnotatorCaseInsensitive<TTagType extends Object> extends DictRuleAnnotator<TTagType> {

    public DictRuleAnnotatorCaseInsensitive(Map<String, TTagType> word2tag) {
        // The map is converted here and again in the two-argument constructor, so it is copied
        // twice.
        this(convertMapToCaseInsensitive(word2tag), null);
    }

    public DictRuleAnnotatorCaseInsensitive(Map<String, TTagType> word2tag, TTagType defaultTag) {
        super(convertMapToCaseInsensitive(word2tag), defaultTag);
    }

    public static <TTagType> Map<String, TTagType> convertMapToCaseInsensitive(Map<String, TTagType> word2tag) {
        // Case-insensitive ordering makes lookups ignore case; keys differing only in case
        // collapse to one entry, the one put last winning.
        final Map<String, TTagType> word2tagCaseInsensitive = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        word2tagCaseInsensitive.putAll(word2tag);
        return word2tagCaseInsensitive;
    }

}
