/*
 * Creates language detectors bound to one MLApplication. Local detectors come from
 * MLLocalLangDetector.getInstance and remote ones from MLRemoteLangDetector.getOrCreate, which
 * caches them per application key and setting. The parameterless getters pass shared default
 * settings.
 */
package com.huawei.hms.mlsdk.langdetect;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.langdetect.cloud.MLRemoteLangDetector;
import com.huawei.hms.mlsdk.langdetect.cloud.MLRemoteLangDetectorSetting;
import com.huawei.hms.mlsdk.langdetect.local.MLLocalLangDetector;
import com.huawei.hms.mlsdk.langdetect.local.MLLocalLangDetectorSetting;

public class MLLangDetectorFactory {
    /**
     * Built once from a Factory with no options, so its threshold is 0.0, which the remote
     * detector replaces with its own defaults of 0.01 or 0.5.
     */
    private static final MLRemoteLangDetectorSetting DEFAULT_REMOTE_SETTING =
        new MLRemoteLangDetectorSetting.Factory().create();

    private static final MLLocalLangDetectorSetting DEFAULT_LOCAL_SETTING =
        new MLLocalLangDetectorSetting.Factory().create();

    private final MLApplication application;

    private MLLangDetectorFactory(MLApplication mLApplication) {
        this.application = mLApplication;
    }

    /**
     * Binds the factory to the global MLApplication instance.
     */
    public static MLLangDetectorFactory getInstance() {
        return getInstance(MLApplication.getInstance());
    }

    public MLLocalLangDetector getLocalLangDetector(MLLocalLangDetectorSetting mLLocalLangDetectorSetting) {
        return MLLocalLangDetector.getInstance(this.application, mLLocalLangDetectorSetting);
    }

    public MLRemoteLangDetector getRemoteLangDetector(MLRemoteLangDetectorSetting mLRemoteLangDetectorSetting) {
        return MLRemoteLangDetector.getOrCreate(this.application, mLRemoteLangDetectorSetting);
    }

    /**
     * Returns a new factory on each call; any caching happens in the detector classes.
     */
    public static MLLangDetectorFactory getInstance(MLApplication mLApplication) {
        return new MLLangDetectorFactory(mLApplication);
    }

    public MLLocalLangDetector getLocalLangDetector() {
        return MLLocalLangDetector.getInstance(this.application, DEFAULT_LOCAL_SETTING);
    }

    /**
     * Each call passes the same default setting object, so for the same application the cache in
     * getOrCreate returns the same detector.
     */
    public MLRemoteLangDetector getRemoteLangDetector() {
        return MLRemoteLangDetector.getOrCreate(this.application, DEFAULT_REMOTE_SETTING);
    }
}
