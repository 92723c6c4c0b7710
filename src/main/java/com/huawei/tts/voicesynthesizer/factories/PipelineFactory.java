/*
 * Base for the per-language pipeline factories: it keeps the asset manager, file manager and model
 * configuration, builds TTS handlers from the last two, and leaves the text preprocessor to
 * subclasses. Subclasses are also expected to fill the mutable configurationFactory field in their
 * constructors.
 */
package com.huawei.tts.voicesynthesizer.factories;

import android.content.res.AssetManager;

import com.huawei.tts.voicesynthesizer.configuration.ModelConfiguration;
import com.huawei.tts.voicesynthesizer.exceptions.ModelNotFoundException;
import com.huawei.tts.voicesynthesizer.factories.configuration.FrontendConfigurationFactory;
import com.huawei.tts.voicesynthesizer.services.FileManager;
import com.huawei.tts.voicesynthesizer.services.TTSHandler;
import com.huawei.tts.voicesynthesizer.tasks.TextPreprocessor;

import java.io.IOException;
import java.util.Objects;

public abstract class PipelineFactory {

    public final AssetManager assetManager;
    public final FileManager fileManager;
    public final ModelConfiguration modelConfiguration;

    /**
     * This field is neither final nor set here; subclass constructors assign it after this
     * constructor returns.
     */
    public FrontendConfigurationFactory configurationFactory;

    public PipelineFactory(AssetManager assetManager, FileManager fileManager, ModelConfiguration modelConfiguration) {
        // Each dependency is required, and a null argument throws NullPointerException at
        // construction.
        this.assetManager = Objects.requireNonNull(assetManager);
        this.fileManager = Objects.requireNonNull(fileManager);
        this.modelConfiguration = Objects.requireNonNull(modelConfiguration);
    }

    /**
     * Builds a new handler on every call from the file manager and model configuration, with the
     * given chunk size and output streamer; IOException and ModelNotFoundException from the
     * handler constructor pass to the caller.
     */
    public TTSHandler getTTS(int chunkSize, TTSHandler.OutputAudioStream streamer) throws IOException, ModelNotFoundException {
        return new TTSHandler(fileManager, modelConfiguration, chunkSize, streamer);
    }

    /**
     * Each language subclass supplies its own preprocessor, built from its configuration factory.
     */
    public abstract TextPreprocessor getTextPreprocessor();
}
