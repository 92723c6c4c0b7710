/*
 * Computes a case-insensitive hash of a byte range, so the same word in any ASCII case maps to one
 * value.
 */
package com.huawei.tts.voicesynthesizer.utils;

/**
 * Hashes a word given as UTF-8 bytes; the word list and the words looked up in it are hashed the same way,
 * so a word is known when its hash is found in the sorted list.
 */
public class WordHashCalculator {

    /**
     * Polynomial hash (base 31) over the bytes [offset, offset + length), lower-casing ASCII letters.
     */
    public int calculateWordHash(byte[] bytes, int offset, int length) {
        int hash = 0;
        for (int i = offset; i < offset + length; i++) {
            int b = bytes[i] & 0xFF;
            if (b >= 'A' && b <= 'Z') {
                b += 'a' - 'A';
            }
            // For "Ab" this yields 97, then 31 * 97 + 98 = 3105; longer words wrap around int
            // silently.
            hash = 31 * hash + b;
        }
        return hash;
    }
}
