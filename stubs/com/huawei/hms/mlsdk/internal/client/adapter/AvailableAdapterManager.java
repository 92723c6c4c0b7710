// Stand-in for the ML module availability adapter (part of the host services, not served on Maven
// Central). The modules are bundled in this app: a module is available when its loader can create
// its delegate, and there is nothing to download.
package com.huawei.hms.mlsdk.internal.client.adapter;

import android.content.Context;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.dynamic.IInitializer;

public final class AvailableAdapterManager {
    private static final String TAG = "AvailableAdapterManager";

    private static final AvailableAdapterManager INSTANCE = new AvailableAdapterManager();

    private AvailableAdapterManager() {
    }

    public static AvailableAdapterManager getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable(Context context, IInitializer initializer) {
        return initializer.getDynamicDelegate() != null;
    }

    /** A bundled module never needs a download; one that cannot be loaded is logged. */
    public void notifyDownloadIfNeeded(Context context, IInitializer initializer) {
        if (!isAvailable(context, initializer)) {
            SmartLog.w(TAG, "module is not available in this app and cannot be downloaded");
        }
    }

    /** Nothing is held per context. */
    public void release(Context context) {
    }
}
