/*
 * Describes the language detection dynamic module to AbstractInitializer: its module name, its
 * creator class, its minimum version and how a loaded binder becomes a delegate. Only one instance
 * exists, reached through Holder, because the constructor is private.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

/**
 * Loads the dynamic language detection module
 */
public class LangDetectModuleInitializer extends AbstractInitializer {

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_mlkit_langdetect";
    }

    @Override
    protected String getCreatorClass() {
        return "com.huawei.hms.mlkit.langdetect.Creator";
    }

    @Override
    public void release() {

    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws Exception {
        // Wraps the binder as the creator interface and asks it for a new delegate, which
        // RemoteLangDetector casts to IRemoteLangDetectDelegate.
        return IRemoteLangDetectCreator.Stub.asInterface(iBinder).newRemoteLangDetectDelegate();
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    static final class Holder {
        static final LangDetectModuleInitializer INSTANCE = new LangDetectModuleInitializer();
    }

    private LangDetectModuleInitializer() {
    }
}
