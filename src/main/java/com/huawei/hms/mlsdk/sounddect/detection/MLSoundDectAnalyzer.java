/*
 * Caches one analyzer per application and key in a static map and forwards start, stop, listener,
 * frame and release calls to the shared RemoteSoundDect engine. All instances pass the same static
 * options parcel, which is built from the application bundle when a new analyzer is created.
 * Frames go through one reused frame parcel per analyzer.
 */
package com.huawei.hms.mlsdk.sounddect.detection;

import android.os.Bundle;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.sounddect.common.SoundDectFrameParcel;
import com.huawei.hms.mlkit.sounddect.common.SoundDectOptionsParcel;
import com.huawei.hms.mlkit.sounddect.sdk.remote.RemoteSoundDect;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.sounddect.MLSoundDetectListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards sound detection calls to the detection engine, one instance per application and key.
 *
 */
public class MLSoundDectAnalyzer {
    private static final String TAG = "SD_MLSoundDectAnalyzer";
    private MLApplication application;

    /**
     * Entries are only added; destroy() does not remove them.
     */
    private static Map<AppSettingHolder<AnalyzerKey>, MLSoundDectAnalyzer> analyzers = new HashMap<>();
    private volatile SoundDectFrameParcel frameParcel;
    /**
     * Static, so creating an analyzer for another key replaces the options that every instance
     * uses.
     */
    private static SoundDectOptionsParcel options;
    private MLSoundDectAnalyzer(MLApplication application) {
        this.application = application;
    }

    public static MLSoundDectAnalyzer getOrCreate(MLApplication application, AnalyzerKey options) {
        SmartLog.i(TAG, "create");
        AppSettingHolder<AnalyzerKey> key = AppSettingHolder.create(application.getUniqueKey(), options);
        MLSoundDectAnalyzer analyzer = analyzers.get(key);
        if (analyzer == null) {
            analyzer = new MLSoundDectAnalyzer(application);
            analyzers.put(key, analyzer);

            // The bundle comes from the application, with two service-name entries added before it
            // becomes the options parcel.
            Bundle parcelBundle = application.toBundle();

            parcelBundle.putString("com.huawei.hms.client.service.name:ml-computer-vision",
                    "ml-speech-semantics-sounddect:3.11.0.303");
            parcelBundle.putString("com.huawei.hms.client.service.name:ml-speech-semantics",
                    "ml-speech-semantics-sounddect:3.11.0.303");
            MLSoundDectAnalyzer.options = new SoundDectOptionsParcel(parcelBundle);
        }
        // Prepare and initialize run on every call, cached or new; a negative result is only
        // logged and the analyzer is still returned.
        RemoteSoundDect.getInstance().prepare(application.getAppContext());
        if (RemoteSoundDect.getInstance().initialize(MLSoundDectAnalyzer.options) < 0) {
            SmartLog.e(TAG, "Initial failed.");
        }
        return analyzer;
    }

    public void startAudio() {
        SmartLog.i(TAG, "startAudio");
        RemoteSoundDect.getInstance().startDetection(application.getAppContext(), options);
    }

    public void stopAudio() {
        SmartLog.i(TAG, "stopAudio");
        RemoteSoundDect.getInstance().stopDetection();
    }

    public void setListener(MLSoundDetectListener listener) {
        SmartLog.i(TAG, "setSoundDectListener");
        RemoteSoundDect.getInstance().setListener(listener, application.getAppContext(), options);
    }

    public void destroy() {
        SmartLog.i(TAG, "destroy");
        // Clearing the parcel makes the next analyseFrame() build a new one.
        frameParcel = null;
        RemoteSoundDect.getInstance().release(application.getAppContext());
    }

    public void analyseFrame(byte[] frame) {
        if (frame == null) {
            SmartLog.e(TAG, "asyncAnalyseFrame|frame is null!");
            // A null frame throws rather than being skipped, and the exception reaches whichever
            // thread delivered the frame.
            throw new IllegalArgumentException("Missing frame.");
        } else {
            if (frameParcel == null) {
                frameParcel = new SoundDectFrameParcel();
            }
            // The parcel field is set to the caller's array reference on each frame.
            frameParcel.bytes = frame;
            RemoteSoundDect.getInstance().detect(application.getAppContext(), options, frameParcel);
        }
    }
}
