/*
 * Binder-side creator for sound detection. It extends the generated Stub, so remote clients reach
 * newRemoteSoundDectDelegate through a transaction and receive the delegate that
 * SoundDectImpl.getInstance() returns.
 */
package com.huawei.hms.mlkit.sounddect;

import android.os.RemoteException;

import com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectCreator;
import com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectDelegate;

/**
 * Creator the module loader instantiates by name; hands out the module's delegate.
 */
public class SoundDectCreator extends IRemoteSoundDectCreator.Stub {
    @Override
    public IRemoteSoundDectDelegate newRemoteSoundDectDelegate() throws RemoteException {
        // Every client gets the same SoundDectImpl, so all callers share one engine and callback.
        return SoundDectImpl.getInstance();
    }
}
