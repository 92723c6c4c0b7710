/*
 * Builds the six model file paths of one language from a base folder; each public method fixes the
 * language folder name and delegates to create.
 */
package com.huawei.tts.voicesynthesizer.utils;

import com.huawei.tts.voicesynthesizer.configuration.ModelConfiguration;

import java.io.File;

/**
 * Model files of each language below the model folder: folder/&lt;language&gt;/ holds the acoustic
 * model (taco_weights.bin, taco_labels.txt) and the vocoder in its full and lite forms
 * (lpcnet_weights.bin, lpcnet_labels.txt, lpcnet_lite_weights.bin, lpcnet_lite_labels.txt).
 */
public class ModelConfigurationFactory {
    /**
     * These file names are the same in every language folder; create appends each one to the
     * language directory.
     */
    public static final String TACO_WEIGHTS = "taco_weights.bin";
    public static final String TACO_LABELS = "taco_labels.txt";
    public static final String LPCNET_WEIGHTS = "lpcnet_weights.bin";
    public static final String LPCNET_LABELS = "lpcnet_labels.txt";
    public static final String LPCNET_LITE_WEIGHTS = "lpcnet_lite_weights.bin";
    public static final String LPCNET_LITE_LABELS = "lpcnet_lite_labels.txt";

    public static ModelConfiguration createEnglish(String folderPath) {
        return create(folderPath, "english");
    }

    public static ModelConfiguration createSpanish(String folderPath) {
        return create(folderPath, "spanish");
    }

    public static ModelConfiguration createFrench(String folderPath) {
        return create(folderPath, "french");
    }

    public static ModelConfiguration createGerman(String folderPath) {
        return create(folderPath, "german");
    }

    public static ModelConfiguration createItalian(String folderPath) {
        return create(folderPath, "italian");
    }

    private static ModelConfiguration create(String folderPath, String language) {
        // For folderPath "models" and language "german" this gives "models/german/" where the
        // separator is "/"; the trailing separator lets file names be appended directly.
        String dir = folderPath + File.separator + language + File.separator;
        // The six paths are passed by position in the order taco weights, taco labels, full
        // vocoder, lite vocoder, so this order must match ModelConfiguration's parameters.
        return new ModelConfiguration(dir + TACO_WEIGHTS, dir + TACO_LABELS, dir + LPCNET_WEIGHTS, dir + LPCNET_LABELS,
                dir + LPCNET_LITE_WEIGHTS, dir + LPCNET_LITE_LABELS);
    }
}
