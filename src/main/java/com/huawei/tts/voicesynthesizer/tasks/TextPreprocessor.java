/*
 * Declares the text-to-phoneme stages that VoiceSynthesizer calls in order: prenormalize,
 * normalize, postnormalize, splitIntoSentences, then stringToArray on each piece.
 */
package com.huawei.tts.voicesynthesizer.tasks;

import java.util.List;
import java.util.Map;

public interface TextPreprocessor {
    int[] stringToArray(String postnormalizedTextPart);

    Map<String, Integer> getPhonemesReplacements();

    String prenormalize(String text);

    String normalize(String prepreprocessedText);

    String postnormalize(String normalizedText);

    List<String> splitIntoSentences(String enPostnormalizedText, int maxTokens);
}
