/*
 * Reads the cloud service URLs from the application set up in MLApplication.
 */
package com.huawei.hms.ml.language.common.utils;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;

import java.util.List;

/**
 * Where the cloud language services are: the service URLs of the application's settings.
 */
public final class ResultDomainList {
    private ResultDomainList() {
    }

    /**
     * The service URLs of the application set up in MLApplication, from its setting or, when it
     * has none, from its manifest; an empty list when none is configured.
     */
    public static List<String> getDomainListUrl() {
        MLApplication application = MLApplication.getInstance();
        // A setting made in code wins; fromResource, which reads the setting through the
        // application's context, is used only when getAppSetting returns null.
        MLApplicationSetting setting = application.getAppSetting() != null
                ? application.getAppSetting() : MLApplicationSetting.fromResource(application.getAppContext());
        return setting.getMLServiceUrls();
    }
}
