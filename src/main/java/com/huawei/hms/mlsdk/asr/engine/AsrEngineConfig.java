/*
 * Plain mutable settings read by AsrEngine. The first six are sent in the START message on every
 * opening, and the three durations are compared with the recorded audio time after every 40 ms
 * chunk. The setters do no checking.
 */
package com.huawei.hms.mlsdk.asr.engine;

/**
 * Settings of one recognition stream. Durations are in milliseconds of recorded audio.
 */
public class AsrEngineConfig {
    /**
     * Sent as is in START.
     */
    private String language = "en-US";
    private boolean enablePunctuation = true;
    private boolean wordTimeOffset;
    private boolean sentenceTimeOffset;
    /**
     * Null by default. org.json drops a key put with a null value, so START carries no scenes
     * until one is set.
     */
    private String scenes;
    /**
     * 0: the stream ends after the first sentence; 1: real-time transcription, sentence after
     * sentence.
     */
    private int recognizerType;
    /**
     * Checked after each chunk until speech_start arrives: the default of 5000 fails the stream on
     * the 125th chunk, and 0 fails it on the first.
     */
    private int vadStartMuteDuration = 5000;
    /**
     * Counted from the last speech_start, partial or final; the default of 800 sends END after 20
     * chunks without a new result.
     */
    private int vadEndMuteDuration = 800;
    /**
     * With 60000, END goes out on the chunk where the recorded time reaches 60000 ms, the 1500th
     * full chunk.
     */
    private int maxAudioDuration = 60000;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isEnablePunctuation() {
        return enablePunctuation;
    }

    public void setEnablePunctuation(boolean enablePunctuation) {
        this.enablePunctuation = enablePunctuation;
    }

    public boolean isWordTimeOffset() {
        return wordTimeOffset;
    }

    public void setWordTimeOffset(boolean wordTimeOffset) {
        this.wordTimeOffset = wordTimeOffset;
    }

    public boolean isSentenceTimeOffset() {
        return sentenceTimeOffset;
    }

    public void setSentenceTimeOffset(boolean sentenceTimeOffset) {
        this.sentenceTimeOffset = sentenceTimeOffset;
    }

    public String getScenes() {
        return scenes;
    }

    public void setScenes(String scenes) {
        this.scenes = scenes;
    }

    public int getRecognizerType() {
        return recognizerType;
    }

    public void setRecognizerType(int recognizerType) {
        this.recognizerType = recognizerType;
    }

    /**
     * @return how long the stream may go without speech before it fails with no speech heard
     */
    public int getVadStartMuteDuration() {
        return vadStartMuteDuration;
    }

    public void setVadStartMuteDuration(int vadStartMuteDuration) {
        this.vadStartMuteDuration = vadStartMuteDuration;
    }

    /**
     * @return how long the stream may go without a new result once speech was heard before it ends
     */
    public int getVadEndMuteDuration() {
        return vadEndMuteDuration;
    }

    public void setVadEndMuteDuration(int vadEndMuteDuration) {
        this.vadEndMuteDuration = vadEndMuteDuration;
    }

    public int getMaxAudioDuration() {
        return maxAudioDuration;
    }

    public void setMaxAudioDuration(int maxAudioDuration) {
        this.maxAudioDuration = maxAudioDuration;
    }
}
