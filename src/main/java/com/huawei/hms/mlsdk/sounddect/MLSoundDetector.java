package com.huawei.hms.mlsdk.sounddect;

import android.content.Context;
import android.media.AudioManager;
import android.os.HandlerThread;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.sounddect.detection.AudioRecordManager;
import com.huawei.hms.mlsdk.sounddect.detection.ErrorCodeMapper;
import com.huawei.hms.mlsdk.sounddect.detection.MLSoundDectAnalyzer;
import com.huawei.hms.mlsdk.sounddect.detection.MLSoundDectAnalyzerFactory;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * This class is Sound Detect.
 *
 */
public class MLSoundDetector {
    public static final String RESULTS_RECOGNIZED = "results_detector";

    private static final String TAG = "SD_MLSoundDetector";

    /**
     * This field is static, so it is shared by the single detector. createSoundDetector reassigns
     * it on every call.
     */
    private static MLSoundDectAnalyzer mMLSoundAnalyzer;

    private boolean isAudioDetecting = false;

    private AudioRecordManager mAudioRecordManager;

    private CountDownLatch handlerInitLatch;

    private MLSoundDetectListener mlSoundDetectListener;

    /**
     * This method create a MLSoundDetector.
     */
    public static MLSoundDetector createSoundDetector() {
        // getOrCreate returns the cached analyzer for this application, but it still re-runs
        // engine preparation and initialization.
        mMLSoundAnalyzer = MLSoundDectAnalyzerFactory.getInstance().getSoundDectAnalyzer();
        return SingletonHolder.INSTANCE;
    }

    /**
     * Creates the audio record manager, which reads audio on its own handler thread.
     */
    private void initAudioManager() {
        // The read loop blocks its looper until recording stops, so it needs a dedicated thread.
        HandlerThread handlerThread = new HandlerThread("ml-decode");
        handlerThread.start();
        mAudioRecordManager = new AudioRecordManager(handlerThread.getLooper());
        mAudioRecordManager.setFrameCallback(new AudioFrameHandler());
        // The manager keeps the listener set before the first start. Listeners set later reach the
        // analyzer but not the manager.
        mAudioRecordManager.setDetectListener(mlSoundDetectListener);
    }

    /**
     * This method stop audio and release resource.
     */
    public void destroy() {
        if (mMLSoundAnalyzer != null) {
            stop();
            mMLSoundAnalyzer.destroy();
        }
    }

    /**
     * This method set sound detect listener, which can be obtained through the {@see MLSoundDetectListener} callback.
     */
    public void setSoundDetectListener(MLSoundDetectListener mlSoundDetectListener) {
        this.mlSoundDetectListener = mlSoundDetectListener;
        // createSoundDetector must have run first, or this dereferences null.
        mMLSoundAnalyzer.setListener(mlSoundDetectListener);
    }

    /**
     * This method start audio and detection
     */
    public boolean start(Context mContext) {
        if (isAudioDetecting) {
            return false;
        }
        boolean isStart = false;
        handlerInitLatch = new CountDownLatch(1);
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Start is refused while any other recording is active. The listener then gets 12203.
        if (audioManager.getActiveRecordingConfigurations().size() > 0) {
            if (mlSoundDetectListener != null) {
                mlSoundDetectListener.onSoundFailResult(ErrorCodeMapper.getAudioErrorCode());
            }
            return false;
        }
        if (mAudioRecordManager == null) {
            initAudioManager();
        }
        if (mMLSoundAnalyzer != null && mAudioRecordManager.start() == 0) {
            try {
                // Waits up to 2 s for the first recorded frame. If none arrives, this returns
                // false and detection is not flagged as started.
                isStart = handlerInitLatch.await(2, TimeUnit.SECONDS);
                if (isStart) {
                    mMLSoundAnalyzer.startAudio();
                    isAudioDetecting = true;
                }
            } catch (InterruptedException e) {
                SmartLog.e(TAG, "InterruptedException e = " + e.getMessage());
            }
            if (!isStart) {
                mAudioRecordManager.stop();
            }
        }
        return isStart;
    }


    /**
     * This method stop audio and detection
     */
    public void stop() {
        if (isAudioDetecting && mMLSoundAnalyzer != null) {
            mAudioRecordManager.stop();
            mMLSoundAnalyzer.stopAudio();
            isAudioDetecting = false;
            handlerInitLatch = null;
        }
    }

    private MLSoundDetector() {
    }

    private static final class SingletonHolder {
        static final MLSoundDetector INSTANCE = new MLSoundDetector();
    }

    private class AudioFrameHandler implements AudioRecordManager.FrameCallback {

        AudioFrameHandler() {
        }

        @Override
        public void onFrame(byte[] mFrame) {
            // Only frames that arrive before detection is flagged release the waiting start().
            // Those early frames are still passed to the analyzer. A read that returns after
            // stop() finds no latch.
            CountDownLatch latch = handlerInitLatch;
            if (!isAudioDetecting && latch != null) {
                latch.countDown();
            }
            if (mMLSoundAnalyzer != null) {
                mMLSoundAnalyzer.analyseFrame(mFrame);
            }
        }
    }
}
