/*
 * Gives AbstractInitializer the module name, creator class and minimum APK version for one offline
 * speech synthesis module. It then turns the creator binder that comes back into a remote
 * synthesis delegate. The name and class are fixed per instance.
 */
package com.huawei.hms.mlsdk.tts.engine.offline;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

/**
 * Loads an offline speech synthesis module (bee or eagle) and creates its delegate.
 */
public class TtsModuleInitializer extends AbstractInitializer {
    private static final String TAG = "TtsModuleInitializer";

    private final String moduleName;

    private final String creatorClass;

    /**
     * Package-private, so only code in this package makes instances, one per module name and
     * creator class.
     */
    TtsModuleInitializer(String moduleName, String creatorClass) {
        this.moduleName = moduleName;
        this.creatorClass = creatorClass;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder creatorBinder) throws Exception {
        SmartLog.i(TAG, "generateDynamicDelegateBridge|" + moduleName);
        // Each call wraps the binder through the IRemoteTtsCreator stub and asks it for a new
        // delegate.
        return IRemoteTtsCreator.Stub.asInterface(creatorBinder).newRemoteTtsDelegate();
    }

    @Override
    protected String getCreatorClass() {
        return creatorClass;
    }

    @Override
    protected int getMinApkVersion() {
        // This minimum is the same for every module this class loads.
        return 30600300;
    }

    @Override
    protected String getModuleName() {
        return moduleName;
    }
}
