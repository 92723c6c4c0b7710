package com.huawei.texttospeech.frontend.services;

import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Adds diacritics to incoming text using {@link DiacritizerModel}
 */
public class Diacritizer {

    public static final String START_OF_SEQUENCE = "<SOS>";
    public static final String END_OF_SEQUENCE = "<EOS>";
    public static final String UNKNOWN_SYMBOL = "<UNK>";
    public static final String NOT_CHARACTER = "<";

    public final DiacritizerModel diacritizerModel;
    public final Map<String, Integer> diacritizerMap;
    public final Map<String, String> diacritiezerClassMap;

    public Diacritizer(DiacritizerModel diacritizerModel, Map<String, Integer> diacritizerMap,
        Map<String, String> diacritiezerClassMap) {
        this.diacritizerModel = diacritizerModel;
        this.diacritizerMap = diacritizerMap;
        this.diacritiezerClassMap = diacritiezerClassMap;
    }

    /**
     * Converts and pads with start-of-sequence and end-of-sequence tokens
     *
     * @param input the pure input string
     * @return the input as Numeric vector
     */
    private float[] convertInputSequence(String input) {
        int inputLength = input.length();
        float[] vector = new float[inputLength + 2];
        // Index 0 always holds the start token, so the vector is two longer than the text: "abc"
        // gives 5 entries, start token, three symbols, end token.
        vector[0] = diacritizerMap.get(START_OF_SEQUENCE);
        for (int i = 0; i < inputLength; i++) {
            String str = Character.toString(input.charAt(i));
            // Symbols missing from the map are encoded as the unknown symbol
            if (diacritizerMap.containsKey(str)) {
                // Map values are stored as floats because the model input is a float vector.
                vector[i + 1] = diacritizerMap.get(str);
            } else {
                Log.e("Diacritizer",
                    "Unknown symbol in diacritizer input " + str);
                vector[i + 1] = diacritizerMap.get(UNKNOWN_SYMBOL);
            }
        }
        // The end token sits right after the last symbol, at index text length plus one.
        vector[inputLength + 1] = diacritizerMap.get(END_OF_SEQUENCE);
        return vector;
    }

    /**
     * Result index i+1 belongs to text character i, skipping the start-of-sequence slot; results
     * must hold at least text length plus one entries.
     */
    private String processResult(String text, List<Integer> results) {
        // Capacity assumes at most one appended diacritic per character.
        StringBuilder builder = new StringBuilder(2 * results.size());
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            String diacritic = diacritiezerClassMap.get(String.valueOf(results.get(i + 1)));
            // Class names containing "<" mark a non-character class, so only real diacritics are
            // appended after the character.
            if (!diacritic.contains(NOT_CHARACTER)) {
                builder.append(diacritic);
            }
        }
        return builder.toString();
    }

    /**
     * Processes input "text" using diacritizerModel, diacritizerMap and diacritiezerClassMap
     *
     * @param text input text
     * @return processed result string
     */
    public String diacritize(String text) {
        // The model sees the padded sequence, while the original text is passed on so results can
        // be lined up with characters.
        final float[] input = convertInputSequence(text);
        final List<Integer> results = diacritizerModel.evaluate(input);
        return processResult(text, results);
    }
}
