/*
 * Builds the sound detection delegate for the dynamic loader. It supplies AbstractInitializer with
 * the creator class name, the minimum module version and the module name, and turns the creator
 * binder into a new delegate.
 */
package com.huawei.hms.mlkit.sounddect.sdk.remote;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

/**
 * Loads the remote sound detection module and creates its delegate.
 */
public class RemoteSoundDectInitializer extends AbstractInitializer {
    private static final String TAG = "SoundDect_SDK_RemoteSoundDectInitializer";

    /**
     * Lazily created single instance, the same object RemoteSoundDect uses everywhere.
     */
    private static final class InitializerHolder {
        static final RemoteSoundDectInitializer instance = new RemoteSoundDectInitializer();
    }

    public static RemoteSoundDectInitializer getInstance() {
        return InitializerHolder.instance;
    }

    RemoteSoundDectInitializer() {
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder creatorBinder) throws Exception {
        SmartLog.i(TAG, "generateDynamicDelegateBridge|Enter!");
        IRemoteSoundDectCreator creatorRemote = IRemoteSoundDectCreator.Stub.asInterface(creatorBinder);
        return creatorRemote.newRemoteSoundDectDelegate();
    }

    @Override
    public IInterface getDynamicDelegate() {
        SmartLog.d(TAG, "getDynamicDelegate|Enter!");
        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
        SmartLog.i(TAG, "release|Enter!");
    }

    @Override
    protected String getCreatorClass() {
        return "com.huawei.hms.mlkit.sounddect.SoundDectCreator";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_mlkit_sounddect";
    }
}
