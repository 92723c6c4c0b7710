/*
 * Normalizes text and then converts the normalized result to phonemes, keeping the normalizer from
 * its parent and adding a phonemizer.
 */
package com.huawei.texttospeech.frontend.services.impl;

import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.phonemizers.Phonemizer;

/**
 * Normalizes the text and then produces its phoneme representation.
 */
public class PhonemizedFrontendService extends NormalizedFrontendService {

    public final Phonemizer phonemizer;

    public PhonemizedFrontendService(Normalizer normalizer, Phonemizer phonemizer) {
        super(normalizer);
        this.phonemizer = phonemizer;
    }

    @Override
    public String process(String text) {
        // Normalizes through the inherited field rather than super.process, so the phonemizer
        // receives only normalized text.
        String normalizedText = normalizer.normalize(text);
        return phonemizer.phonemize(normalizedText);
    }
}
