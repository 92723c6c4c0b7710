/*
 * Records 16-bit mono audio at 32000 Hz and hands each filled buffer to a FrameCallback on the
 * thread of the looper given to the constructor. start() builds the recorder, sets the recording
 * flag and posts one message. The handler then reads in a loop that holds that thread until stop()
 * clears the flag or releases the recorder. Setup failures go to the detect listener as the audio
 * error code.
 */
package com.huawei.hms.mlsdk.sounddect.detection;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.sounddect.MLSoundDetectListener;

/**
 * Records audio and passes each frame to a callback on the handler's thread.
 *
 */
public class AudioRecordManager {

    /**
     * At 2 bytes per sample this is 64000 bytes of audio per second.
     */
    private static final int SAMPLE_RATE = 32000;

    private Handler handler;

    private AudioRecord audioRecord;

    private FrameCallback frameCallback;

    private MLSoundDetectListener listener;

    /**
     * Written by start() and stop() on the caller's thread and read by the loop on the handler
     * thread, so it is volatile.
     */
    private volatile boolean isRecording;

    private byte[] buffer = null;

    private int bufferSize = 0;

    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1192227) {
                AudioRecord record;
                FrameCallback callback;
                // Fields are copied into locals on each pass, so a stop() that clears the flag or
                // nulls the recorder ends the loop at the next check.
                while ((callback = frameCallback) != null && isRecording && (record = audioRecord) != null) {
                    int readResult = record.read(buffer, 0, bufferSize);
                    if (readResult != AudioRecord.ERROR_INVALID_OPERATION) {
                        // The same buffer array is passed every time and is overwritten by the
                        // next read.
                        callback.onFrame(buffer);
                    }
                }
            }
            // Returning false lets Handler.handleMessage run too, which does nothing for this
            // plain Handler.
            return false;
        }
    };

    public AudioRecordManager(Looper looper) {
        handler = new Handler(looper, messageCallback);
    }

    /**
     * Returns true if a recorder can be started from the stopped state.
     */
    public static boolean probeMicrophone() {
        // The buffer size here is SAMPLE_RATE bytes, which is half a second of audio.
        AudioRecord probeAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION,
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, SAMPLE_RATE);
        boolean available;
        try {
            boolean wasStopped = probeAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED;
            available = false;
            probeAudioRecord.startRecording();
            if (probeAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                probeAudioRecord.stop();
            } else {
                // True only if the recorder started from the stopped state and reached recording;
                // the recorder is released in every case.
                available = wasStopped;
            }
            probeAudioRecord.stop();
        } finally {
            probeAudioRecord.release();
        }
        return available;
    }

    public int start() {
        // A second start while recording returns success without building a new recorder.
        if (isRecording) {
            return 0;
        }
        try {
            bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION,
                    SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            buffer = new byte[bufferSize];
        } catch (IllegalArgumentException exc) {
            SmartLog.e("SD_AudioRecordManager", "initAudioRecord error");
            if (null != listener) {
                listener.onSoundFailResult(ErrorCodeMapper.getAudioErrorCode());
            }
            return -1;
        }
        try {
            audioRecord.startRecording();
            // The flag is set before the message is posted, so the loop's first check passes.
            isRecording = true;
            handler.sendEmptyMessage(1192227);
        } catch (IllegalStateException exc) {
            SmartLog.e("SD_AudioRecordManager", "startRecording error");
            if (null != listener) {
                listener.onSoundFailResult(ErrorCodeMapper.getAudioErrorCode());
            }
            return -1;
        }
        return 0;
    }

    public void stop() {
        // Cleared first so the read loop stops; if stop or release throws, the recorder reference
        // is kept.
        isRecording = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            } catch (Exception e) {
                SmartLog.e("SD_AudioRecordManager", "stopAudio error");
            }
        }
    }

    public void setFrameCallback(FrameCallback callback) {
        if (callback == null) {
            SmartLog.e("SD_AudioRecordManager", "AudioRecordManager:setFrameCallback param invalid");
        }
        // A null callback is still stored, and it ends the read loop at its next check.
        frameCallback = callback;
    }

    public void setDetectListener(MLSoundDetectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives each recorded audio frame.
     *
     */
    public interface FrameCallback {
        void onFrame(byte[] mFrame);
    }
}
