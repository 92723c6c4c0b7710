/*
 * Phonemizes a text word by word using a classifier mask. Words flagged true go to
 * nativePhonemize, which leaves them as written, and every other word is replaced in the text by
 * the non-native phonemizer's output. doPhonemize reads getTokens right after classify and indexes
 * it by mask position, so it relies on the token list matching the mask in length and order.
 */
package com.huawei.texttospeech.frontend.services.phonemizers;

import com.huawei.texttospeech.frontend.services.classifier.nonnative.CommonNonNativeWordClassifier;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhonemizerWithClassifier extends AbstractPhonemizer {
    public CommonNonNativeWordClassifier classifier;

    public PhonemizerWithClassifier(Phonemizer nonNativePhonemizer, CommonNonNativeWordClassifier classifier) {
        super(nonNativePhonemizer);
        this.classifier = classifier;
    }

    @Override
    public String preProcess(String text) {
        return text;
    }

    @Override
    public String doPhonemize(String text) {
        boolean[] mask = classifier.classify(text);
        List<String> words = classifier.getTokens();
        // Each pass rewrites the whole text, so a replacement made for an earlier word can be
        // matched again by a later word.
        for (int i = 0; i < mask.length; ++i) {
            if (mask[i]) {
                text = nativePhonemize(text, words.get(i));
            } else {
                text = nonNativePhonemize(text, words.get(i));
            }
        }
        return text;
    }

    /**
     * Pattern.quote and quoteReplacement keep regex characters and '$' in the word and its
     * phonemes literal. For the word "ab" in "ab cab", only the first occurrence changes, because
     * a letter precedes the second.
     */
    public String nonNativePhonemize(String text, String word) {
        // Replaces every occurrence of the word that stands as a whole word.
        return text.replaceAll("(?<![\\p{L}\\p{N}])" + Pattern.quote(word) + "(?![\\p{L}\\p{N}])",
                Matcher.quoteReplacement(nonNativePhonemizer.phonemize(word)));
    }

    /**
     * Returns the text as it is, so native words keep their spelling.
     */
    public String nativePhonemize(String text, String word) {
        return text;
    }
}
