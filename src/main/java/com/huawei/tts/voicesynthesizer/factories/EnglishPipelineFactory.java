/*
 * English pipeline factory: it builds an English text preprocessor from a normalizer, a
 * configuration and a phoneme extractor made by an English configuration factory. One
 * WordHashCalculator instance is shared between that configuration factory and the preprocessor.
 * TTS handlers come from the base class unchanged.
 */
package com.huawei.tts.voicesynthesizer.factories;

import android.content.res.AssetManager;

import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.tts.voicesynthesizer.configuration.EnglishTextPreprocessorConfiguration;
import com.huawei.tts.voicesynthesizer.configuration.ModelConfiguration;
import com.huawei.tts.voicesynthesizer.factories.configuration.EnglishFrontendConfigurationFactory;
import com.huawei.tts.voicesynthesizer.services.FileManager;
import com.huawei.tts.voicesynthesizer.services.PhonemesExtractor;
import com.huawei.tts.voicesynthesizer.tasks.EnglishTextPreprocessor;
import com.huawei.tts.voicesynthesizer.tasks.TextPreprocessor;
import com.huawei.tts.voicesynthesizer.utils.WordHashCalculator;

public class EnglishPipelineFactory extends PipelineFactory {

    /**
     * It is created before the constructor body runs, so it is ready when passed to the
     * configuration factory below.
     */
    public final WordHashCalculator wordHashCalculator = new WordHashCalculator();

    // Hides the inherited field of the same name
    public final EnglishFrontendConfigurationFactory configurationFactory;

    public EnglishPipelineFactory(AssetManager assetManager, FileManager fileManager, ModelConfiguration modelConfiguration) {
        super(assetManager,fileManager,modelConfiguration);
        // Only this subclass field is assigned; the inherited configurationFactory stays null, so
        // code that reads it through a PipelineFactory reference gets null.
        this.configurationFactory = new EnglishFrontendConfigurationFactory(assetManager, wordHashCalculator);
    }

    @Override
    public TextPreprocessor getTextPreprocessor() {

        // Each call asks the factory again for all three parts, in the order normalizer,
        // configuration, phoneme extractor, and wraps them with the shared hash calculator in a
        // new preprocessor.
        EnglishFrontendConfigurationFactory frontendConfigurationFactory = configurationFactory;
        Normalizer normalizer = frontendConfigurationFactory.createNormalizer();
        EnglishTextPreprocessorConfiguration configuration = frontendConfigurationFactory.createConfiguration();
        PhonemesExtractor phonemesExtractor =  frontendConfigurationFactory.createPhonemesExtractor();

        return new EnglishTextPreprocessor(normalizer, phonemesExtractor, configuration, wordHashCalculator);
    }
}
