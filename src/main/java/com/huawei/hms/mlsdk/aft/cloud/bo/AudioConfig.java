/*
 * Request part that has only setters: nothing here reads the fields back, so they leave the object
 * only when it is serialized. Each setter stores its value without checks.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * Audio format and recognition options sent with a task.
 */
public class AudioConfig {
    private String encoding;
    /**
     * Stays 0 unless set.
     */
    private int sampleRate;
    private String languageCode;
    private boolean enableWordTimeOffset;
    private boolean enableSentenceTimeOffset;
    /**
     * Defaults to false here, unlike the Factory's true, so the setting's value must be copied in
     * explicitly.
     */
    private boolean enablePunctuation;

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setEnableWordTimeOffset(boolean enableWordTimeOffset) {
        this.enableWordTimeOffset = enableWordTimeOffset;
    }

    public void setEnableSentenceTimeOffset(boolean enableSentenceTimeOffset) {
        this.enableSentenceTimeOffset = enableSentenceTimeOffset;
    }

    public void setEnablePunctuation(boolean enablePunctuation) {
        this.enablePunctuation = enablePunctuation;
    }
}
