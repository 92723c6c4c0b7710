package com.huawei.texttospeech.frontend.services.annotators;

import java.util.Map;

/**
 * Storage for a dictionary of "word->tag" entries.
 *
 * @param <TTagType> TTagType is type of tag for each token, e.g. rule for transcription of one word
 */
public class DictAnnotator<TTagType> implements Annotator<TTagType> {

    /**
     * Word->TTagType mapping called dictionary
     */
    public Map<String, TTagType> word2tag;

    /**
     * Constructor to initialize the word->TTag map
     *
     * @param word2tag mapping
     */
    public DictAnnotator(Map<String, TTagType> word2tag) {
        this.word2tag = word2tag;
    }

    @Override
    public TTagType getTag(String word) {
        // Common punctuation is stripped before lookup, so "word," and "word" find the same entry.
        String cleanedWord = word.replaceAll("[\\.,!?:;]", "");
        // Returns null when the cleaned word is absent from the dictionary.
        return word2tag.get(cleanedWord);
    }

    /**
     * @return internal dictionary
     */
    public Map<String, TTagType> getWord2tag() {
        return word2tag;
    }
}
