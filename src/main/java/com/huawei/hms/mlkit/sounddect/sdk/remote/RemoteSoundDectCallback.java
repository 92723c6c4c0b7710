package com.huawei.hms.mlkit.sounddect.sdk.remote;

import android.os.Bundle;
import android.os.Message;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectCallback;
import com.huawei.hms.mlsdk.sounddect.detection.ErrorCodeMapper;

/**
 * Receives results from the remote module and forwards them to the owner's handler.
 */
class RemoteSoundDectCallback extends IRemoteSoundDectCallback.Stub {
    private static final String TAG = "SD_RemoteOnDeviceSoundDect";

    private final RemoteSoundDect owner;

    RemoteSoundDectCallback(RemoteSoundDect owner) {
        this.owner = owner;
    }
    @Override
    public void onSoundSuccessResult(int soundType) {
        SmartLog.d(TAG ,"callback from apk :soundType =" + soundType);
        // Both are needed because the result goes into a copy of the owner's shared bundle. The bundle
        // exists only after prepare and the handler only after setListener, so an earlier result
        // is dropped.
        if (owner.handler == null || owner.resultBundle == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = RemoteSoundDect.CALLBACK_SUCCESS_TYPE;
        // Each result gets its own copy of the Bundle, so a later success cannot overwrite the
        // soundType of a message that is still queued.
        Bundle bundle = new Bundle(owner.resultBundle);
        bundle.putInt("results_detector", soundType);
        msg.obj = bundle;
        // The handler runs on the main looper, so the listener is called on the main thread
        // instead of the binder thread.
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onSoundFailResult(int errCode) {
        SmartLog.e(TAG ,"callback from apk :errCode=" + errCode);
        if (owner.handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = RemoteSoundDect.CALLBACK_FAIL_TYPE;
        // The listener receives the mapped error code, not the raw code from the remote module.
        msg.arg1 = ErrorCodeMapper.toSoundDetectError(errCode);
        owner.handler.sendMessage(msg);
    }
}
