package com.huawei.texttospeech.frontend.services.impl;

import com.huawei.texttospeech.frontend.services.FrontendService;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;

/**
 * Applies normalization to text for passing to backend TTS. For example,
 * replace all digits with words
 */
public class NormalizedFrontendService implements FrontendService {

    public final Normalizer normalizer;

    public NormalizedFrontendService(Normalizer normalizer) {
        this.normalizer = normalizer;
    }

    @Override
    public String process(String text) {
        // Returns the normalizer's output unchanged; no phonemization happens here, unlike the
        // subclass.
        return normalizer.normalize(text);
    }
}
