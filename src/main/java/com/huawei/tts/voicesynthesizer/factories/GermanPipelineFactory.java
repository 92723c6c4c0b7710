/*
 * German pipeline factory: it puts a German configuration factory in the inherited
 * configurationFactory field and builds a German text preprocessor from the normalizer,
 * configuration and phoneme extractor that factory creates. TTS handler creation is inherited
 * unchanged from the base class.
 */
package com.huawei.tts.voicesynthesizer.factories;

import android.content.res.AssetManager;

import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.tts.voicesynthesizer.configuration.ModelConfiguration;
import com.huawei.tts.voicesynthesizer.configuration.TextPreprocessorConfiguration;
import com.huawei.tts.voicesynthesizer.factories.configuration.FrontendConfigurationFactory;
import com.huawei.tts.voicesynthesizer.factories.configuration.GermanFrontendConfigurationFactory;
import com.huawei.tts.voicesynthesizer.services.FileManager;
import com.huawei.tts.voicesynthesizer.services.PhonemesExtractor;
import com.huawei.tts.voicesynthesizer.tasks.GermanTextPreprocessor;
import com.huawei.tts.voicesynthesizer.tasks.TextPreprocessor;

public class GermanPipelineFactory extends PipelineFactory {

    public GermanPipelineFactory(AssetManager assetManager, FileManager fileManager, ModelConfiguration modelConfiguration) {
        super(assetManager,fileManager,modelConfiguration);
        // Set after super returns, so the field is null during the base constructor and filled
        // before any outside code can call a method on this instance.
        this.configurationFactory = new GermanFrontendConfigurationFactory(assetManager);
    }

    @Override
    public TextPreprocessor getTextPreprocessor() {

        // The inherited field is read on each call, and each call asks for a normalizer, a
        // configuration and a phoneme extractor in that order, then wraps them in a new German
        // preprocessor.
        FrontendConfigurationFactory frontendConfigurationFactory = configurationFactory;
        Normalizer normalizer = frontendConfigurationFactory.createNormalizer();
        TextPreprocessorConfiguration configuration = frontendConfigurationFactory.createConfiguration();
        PhonemesExtractor phonemesExtractor = frontendConfigurationFactory.createPhonemesExtractor();

        return new GermanTextPreprocessor(normalizer, phonemesExtractor, configuration);
    }
}
