/*
 * Adds no behavior of its own. Every pipeline stage is inherited, and the constructor only hands
 * the normalizer, phoneme extractor and configuration to the base class.
 */
package com.huawei.tts.voicesynthesizer.tasks;

import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.tts.voicesynthesizer.configuration.TextPreprocessorConfiguration;
import com.huawei.tts.voicesynthesizer.services.PhonemesExtractor;

public class ItalianTextPreprocessor extends TextPreprocessorBase {
    public ItalianTextPreprocessor(Normalizer textNormalizer, PhonemesExtractor phonemesExtractor,
            TextPreprocessorConfiguration configuration) {
        super(textNormalizer, phonemesExtractor, configuration);
    }
}
