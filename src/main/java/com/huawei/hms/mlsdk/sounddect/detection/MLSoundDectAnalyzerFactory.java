package com.huawei.hms.mlsdk.sounddect.detection;

import com.huawei.hms.mlsdk.common.MLApplication;

/**
 * This class is get a MLSoundDectAnalyzer instance by using static methods.
 *
 */
public class MLSoundDectAnalyzerFactory {
    /**
     * AnalyzerKey compares by identity, so every call using this shared key hits the same cached
     * analyzer.
     */
    private static AnalyzerKey defaultKey = new AnalyzerKey();

    private final MLApplication application;

    private MLSoundDectAnalyzerFactory(MLApplication application) {
        this.application = application;
    }

    /**
     * Obtains the MLSoundDectAnalyzerFactory instance
     * @return A MLSoundDectAnalyzerFactory instance.
     */
    public static MLSoundDectAnalyzerFactory getInstance() {
        // A new factory is made on each call. Analyzer reuse happens in getOrCreate, not here.
        MLApplication application = MLApplication.getInstance();
        return new MLSoundDectAnalyzerFactory(application);
    }

    /**
     * Obtain a MLSoundDectAnalyzer instance.
     * @return A MLSoundDectAnalyzer instance.
     */
    public MLSoundDectAnalyzer getSoundDectAnalyzer() {
        return MLSoundDectAnalyzer.getOrCreate(this.application, defaultKey);
    }

    /**
     * Obtain a MLSoundDectAnalyzer instance.
     * @return A MLSoundDectAnalyzer instance.
     */
    public MLSoundDectAnalyzer getSoundDectAnalyzer(AnalyzerKey option) {
        return MLSoundDectAnalyzer.getOrCreate(this.application, option);
    }
}
