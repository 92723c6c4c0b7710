/*
 * Builds REST clients bound to the application MLApplication holds at the time; getInstance makes
 * a new object on each call and throws IllegalStateException before MLApplication.initialize.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

import com.huawei.hms.mlsdk.common.MLApplication;

/**
 * Makes the REST clients of the cloud language detection for the application set up in
 * MLApplication. Each getInstance call builds a new factory, so a re-initialized application is
 * picked up.
 */
public class ServiceClientFactory extends RestDetectClient {
    private ServiceClientFactory(MLApplication application) {
        super(application);
    }

    public static ServiceClientFactory getInstance() {
        return new ServiceClientFactory(MLApplication.getInstance());
    }
}
