/*
 * English preprocessing settings: the shared base configuration plus an array of word hashes and a
 * currency dictionary that maps each key to a list of strings.
 */
package com.huawei.tts.voicesynthesizer.configuration;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class EnglishTextPreprocessorConfiguration extends TextPreprocessorConfiguration {

    public final int[] wordsHashes;

    public final Map<String, List<String>> currencyDictionary;

    public EnglishTextPreprocessorConfiguration(String letters, Map<String, Integer> phonemesReplacements, Map<String, String> phonemesDictionary, String[] digit2Word, String[] punctuationRegexps, Pattern oneLetterPattern, Locale locale, int[] wordsHashes, Map<String, List<String>> currencyDictionary) {
        super(letters, phonemesReplacements, phonemesDictionary, digit2Word, punctuationRegexps, oneLetterPattern, locale);
        // Both extras are stored by reference without checks, so null is accepted, and later
        // changes to the caller's array or map show here and through the getters.
        this.wordsHashes = wordsHashes;
        this.currencyDictionary = currencyDictionary;
    }

    public Map<String, List<String>> getCurrencyDictionary() {
        return currencyDictionary;
    }

    public int[] getWordsHashes() {
        return wordsHashes;
    }
}
