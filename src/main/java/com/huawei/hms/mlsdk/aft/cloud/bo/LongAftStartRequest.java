/*
 * Request body with setters only. contentLength counts bytes of the copied file, while audioLength
 * counts seconds of audio, so the two values are on different scales.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * Starts a long task: the copied file's length and SHA-256, the audio length in seconds and the
 * audio config.
 */
public class LongAftStartRequest {
    private long contentLength;
    private long audioLength;
    private String contentHash;
    private AudioConfig config;

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setAudioLength(long audioLength) {
        this.audioLength = audioLength;
    }

    public void setContentHash(String contentHash) {
        this.contentHash = contentHash;
    }

    public void setConfig(AudioConfig config) {
        this.config = config;
    }
}
