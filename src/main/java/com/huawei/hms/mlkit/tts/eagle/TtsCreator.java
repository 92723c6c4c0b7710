/*
 * Binder factory whose only method returns the shared TtsImpl from getInstance instead of building
 * a new delegate for each request.
 */
package com.huawei.hms.mlkit.tts.eagle;

import android.os.RemoteException;

import com.huawei.hms.mlkit.tts.common.IRemoteTtsCreator;
import com.huawei.hms.mlkit.tts.common.IRemoteTtsDelegate;

public class TtsCreator extends IRemoteTtsCreator.Stub {
  @Override
  public IRemoteTtsDelegate newRemoteTtsDelegate() throws RemoteException {
    return TtsImpl.getInstance();
  }
}
