/*
 * Adds no behavior of its own. Each pipeline stage comes from the base class, and the constructor
 * only passes the normalizer, phoneme extractor and configuration through.
 */
package com.huawei.tts.voicesynthesizer.tasks;

import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.tts.voicesynthesizer.configuration.TextPreprocessorConfiguration;
import com.huawei.tts.voicesynthesizer.services.PhonemesExtractor;

public class SpanishTextPreprocessor extends TextPreprocessorBase {
    public SpanishTextPreprocessor(Normalizer textNormalizer, PhonemesExtractor phonemesExtractor,
            TextPreprocessorConfiguration configuration) {
        super(textNormalizer, phonemesExtractor, configuration);
    }
}
