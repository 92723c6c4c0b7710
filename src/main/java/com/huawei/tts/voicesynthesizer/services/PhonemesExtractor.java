package com.huawei.tts.voicesynthesizer.services;

/**
 * Returns phoneme components from given word
 */
@FunctionalInterface
public interface PhonemesExtractor {

    /**
     * @param word word
     * @return phonemes array
     */
    String[] extract(String word);

}
