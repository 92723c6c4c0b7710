package com.huawei.hms.mlkit.tts.bee;

import android.os.RemoteException;

import com.huawei.hms.mlkit.tts.common.IRemoteTtsCreator;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsDelegate;

/**
 * A TTS extension to create interface class.
 *
 * create RemoteTtsDelegate interface class using TtsImpl
 *
 */
public class TtsCreator extends IRemoteTtsCreator.Stub {
    @Override
    public IRemoteTtsDelegate newRemoteTtsDelegate() throws RemoteException {
        // Every call returns the same process-wide TtsImpl, so all clients share one engine and
        // callback.
        return TtsImpl.getInstance();
    }
}
