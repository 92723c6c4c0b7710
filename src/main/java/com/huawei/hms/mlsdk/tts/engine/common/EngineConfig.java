/*
 * Holds the settings a synthesis engine reads when it synthesizes, as a mutable object whose
 * setters return it for chaining. Fields never set keep Java's defaults, 0 and null, so a config
 * built from scratch has speed, volume and pitch 0 until they are set.
 */
package com.huawei.hms.mlsdk.tts.engine.common;

/**
 * Settings a synthesis engine works with: speaker, voice, audio format, language and input mode.
 */
public class EngineConfig {
    private String person;

    /**
     * The offline engine multiplies this by five, so 1.0 reaches its module as 5.
     */
    private float pitch;

    /**
     * Samples per second, e.g. 16000.
     */
    private int sampleRate;

    private float speed;

    private float volume;

    /**
     * The offline engine uses this, and the person, only when a request names none of its own.
     */
    private String language;

    private int inputMode;

    private int codec;

    public EngineConfig setPerson(String person) {
        this.person = person;
        return this;
    }

    public EngineConfig setPitch(float pitch) {
        this.pitch = pitch;
        return this;
    }

    public EngineConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public EngineConfig setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public EngineConfig setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    public EngineConfig setLanguage(String language) {
        this.language = language;
        return this;
    }

    /**
     * @param inputMode 2 for streamed input, 1 for whole text
     */
    public EngineConfig setInputMode(int inputMode) {
        this.inputMode = inputMode;
        return this;
    }

    /**
     * @param codec 2 for 16-bit PCM, 9 for MP3 frames
     */
    public EngineConfig setCodec(int codec) {
        this.codec = codec;
        return this;
    }

    public String getPerson() {
        return person;
    }

    public float getPitch() {
        return pitch;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public float getSpeed() {
        return speed;
    }

    public float getVolume() {
        return volume;
    }

    public String getLanguage() {
        return language;
    }

    public int getCodec() {
        return codec;
    }
}
