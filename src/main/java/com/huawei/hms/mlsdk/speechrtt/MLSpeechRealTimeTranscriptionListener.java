package com.huawei.hms.mlsdk.speechrtt;

import android.os.Bundle;

/**
 * MLSpeechRealTimeTranscription results callback.
 */
public interface MLSpeechRealTimeTranscriptionListener {
    /**
     * Called when voice data arrives.
     *
     * @param data audio data
     * @param energy energy of the audio data
     * @param bundle additional audio information
     */
    void onVoiceDataReceived(byte[] data, float energy, Bundle bundle);

    /**
     * You can speak now.
     */
    void onStartListening();

    /**
     * Called when the speaking start
     */
    void onStartingOfSpeech();

    /**
     * Returns the real-time recognized text and time offsets.
     */
    void onRecognizingResults(Bundle partialResults);

    /**
     * Returns the real-time speech recognition status.
     */
    void onState(int type, Bundle state);

    /**
     * Called when an error occurs during speech recognition. You need to define
     * handling policies for different errors based on error codes.
     */
    void onError(int error, String errorMessage);
}
