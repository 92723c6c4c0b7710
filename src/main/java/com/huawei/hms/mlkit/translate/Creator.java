/*
 * Binder stub for the translation creator interface; each request for a delegate returns what
 * TranslateDelegate.getInstance() supplies.
 */
package com.huawei.hms.mlkit.translate;

import android.os.RemoteException;

import com.huawei.hms.ml.language.common.translate.IRemoteTranslateCreator;
import com.huawei.hms.ml.language.common.translate.IRemoteTranslateDelegate;

public class Creator extends IRemoteTranslateCreator.Stub {
    @Override
    public IRemoteTranslateDelegate newRemoteTranslateDelegate() throws RemoteException {
        return TranslateDelegate.getInstance();
    }
}
