/*
 * Serves language detection over binder: each newRemoteLangDetectDelegate call, whether it arrives
 * locally or as a transaction, returns LangDetectDelegateImpl.getInstance().
 */
package com.huawei.hms.mlkit.langdetect;

import android.os.RemoteException;

import com.huawei.hms.langdetect.model.classifier.LangDetectDelegateImpl;
import com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectCreator;
import com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate;

/**
 * Entry point of the language detection module, created by name by the module loader.
 */
public class Creator extends IRemoteLangDetectCreator.Stub {
    @Override
    public IRemoteLangDetectDelegate newRemoteLangDetectDelegate() throws RemoteException {
        return LangDetectDelegateImpl.getInstance();
    }
}
