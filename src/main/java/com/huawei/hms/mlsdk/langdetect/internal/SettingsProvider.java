/*
 * A snapshot of the context and settings for cloud requests, taken once at construction: explicit
 * settings from MLApplication are used as they are, otherwise the manifest is read and kept.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

import android.content.Context;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;

/**
 * The application context and settings the cloud requests are made with; the settings are read
 * from the manifest when the application has none.
 */
public class SettingsProvider {
    private final Context context;

    private final MLApplicationSetting setting;

    public SettingsProvider(MLApplication application) {
        this.context = application.getAppContext();
        if (application.getAppSetting() != null) {
            this.setting = application.getAppSetting();
        } else {
            // The manifest is read here only, so later getSetting calls reuse this result.
            this.setting = MLApplicationSetting.fromResource(context);
        }
    }

    public Context getContext() {
        return context;
    }

    public MLApplicationSetting getSetting() {
        return setting;
    }
}
