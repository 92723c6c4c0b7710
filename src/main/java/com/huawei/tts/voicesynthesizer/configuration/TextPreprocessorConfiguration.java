/*
 * Plain holder for text preprocessing settings: a letter set, phoneme replacement and dictionary
 * maps, digit words, punctuation regexps, a one-letter pattern and a locale. Values are stored and
 * returned as given, with no validation, copying or defaults.
 */
package com.huawei.tts.voicesynthesizer.configuration;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class TextPreprocessorConfiguration {

    public final String letters;
    public final Map<String, Integer> phonemesReplacements;
    public final Map<String, String> phonemesDictionary;
    public final String[] digit2Word;
    public final String[] punctuationRegexps;
    public final Pattern oneLetterPattern;
    public final Locale locale;

    public TextPreprocessorConfiguration(String letters, Map<String, Integer> phonemesReplacements, Map<String, String> phonemesDictionary, String[] digit2Word, String[] punctuationRegexps, Pattern oneLetterPattern, Locale locale){
        // Nulls are accepted, and arrays and maps are shared with the caller, so the final fields
        // fix the references but not their contents.
        this.letters = letters;
        this.phonemesReplacements = phonemesReplacements;
        this.phonemesDictionary = phonemesDictionary;
        this.digit2Word = digit2Word;
        this.punctuationRegexps = punctuationRegexps;
        this.oneLetterPattern = oneLetterPattern;
        this.locale = locale;
    }

    public String[] getDigit2Word() {
        return digit2Word;
    }

    public String getLetters() {
        return letters;
    }

    public Locale getLocale() {
        return locale;
    }

    public Pattern getOneLetterPattern() {
        return oneLetterPattern;
    }

    public Map<String, String> getPhonemesDictionary() {
        return phonemesDictionary;
    }

    public Map<String, Integer> getPhonemesReplacements() {
        return phonemesReplacements;
    }

    public String[] getPunctuationRegexps() {
        return punctuationRegexps;
    }
}
