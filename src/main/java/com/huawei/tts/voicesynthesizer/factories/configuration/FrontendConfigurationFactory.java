/*
 * Contract that each language factory fulfils: supplying a text preprocessor configuration, a text
 * normalizer and a phoneme extractor for its language.
 */
package com.huawei.tts.voicesynthesizer.factories.configuration;

import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.tts.voicesynthesizer.configuration.TextPreprocessorConfiguration;
import com.huawei.tts.voicesynthesizer.services.PhonemesExtractor;

public interface FrontendConfigurationFactory {

    TextPreprocessorConfiguration createConfiguration();
    Normalizer createNormalizer();
    PhonemesExtractor createPhonemesExtractor();

}
