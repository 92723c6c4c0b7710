package com.huawei.hms.mlsdk.sounddect;

import android.os.Bundle;

/**
 * This is Sound Callback result
 *
 */
public interface MLSoundDetectListener {
    /**
     * This method gets called if sound detection is successful and  returns a Bundle with sound information. You can call the {@link Bundle#getInt(String)} to get a sound type value and call another methods to get the result.
     */
    void onSoundSuccessResult(Bundle result);

    /**
     * This method gets called if a failure occurs during sound detection and returns the error code.
     */
    void onSoundFailResult(int errorCode);
}
