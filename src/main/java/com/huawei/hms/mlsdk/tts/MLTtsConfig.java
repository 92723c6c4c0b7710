/*
 * Collects synthesis settings in a Bundle, so a value exists only once its setter has run. attach
 * copies another config's keys over this one's, so a base config can be overridden field by field.
 * Getters fall back to 1.0 for speed and volume, false for originStream and null for the strings.
 */
package com.huawei.hms.mlsdk.tts;

import android.os.Bundle;

/**
 * Settings of speech synthesis: language, speaker, speed, volume, online or offline synthesis, and
 * whether coded audio is handed on undecoded. Only the values set are kept, so that attaching one
 * config onto another overrides just those.
 */
public class MLTtsConfig {
    private static final String LANGUAGE = "language";

    private static final String PERSON = "person";

    private static final String SPEED = "speed";

    private static final String VOLUME = "volume";

    private static final String SYNTHESIZE_MODE = "synthesizeMode";

    private static final String ORIGIN_STREAM = "originStream";

    private final Bundle values = new Bundle();

    /**
     * @param language e.g. "zh-Hans", "en-US"
     */
    public MLTtsConfig setLanguage(String language) {
        values.putString(LANGUAGE, language);
        return this;
    }

    /**
     * @param person the speaker's name, e.g. "Female-zh"
     */
    public MLTtsConfig setPerson(String person) {
        values.putString(PERSON, person);
        return this;
    }

    /**
     * No range check here; any float is stored.
     */
    public MLTtsConfig setSpeed(float speed) {
        values.putFloat(SPEED, speed);
        return this;
    }

    public MLTtsConfig setVolume(float volume) {
        values.putFloat(VOLUME, volume);
        return this;
    }

    /**
     * @param synthesizeMode "online" or "offline"
     */
    public MLTtsConfig setSynthesizeMode(String synthesizeMode) {
        values.putString(SYNTHESIZE_MODE, synthesizeMode);
        return this;
    }

    /**
     * @param originStream true to get coded audio as the engine sends it, undecoded
     */
    public MLTtsConfig setOriginStream(boolean originStream) {
        values.putBoolean(ORIGIN_STREAM, originStream);
        return this;
    }

    /**
     * Takes over every value set on the other config.
     */
    public MLTtsConfig attach(MLTtsConfig config) {
        if (config != null) {
            // putAll copies every key, even one set to null: e.g. with this at speed 1.5 and
            // language en-US and the other at speed 2.0, after attach the speed is 2.0 and the
            // language stays en-US, but the other's setLanguage(null) would clear it.
            values.putAll(config.values);
        }
        return this;
    }

    public String getLanguage() {
        return values.getString(LANGUAGE);
    }

    public String getPerson() {
        return values.getString(PERSON);
    }

    public float getSpeed() {
        return values.getFloat(SPEED, 1.0f);
    }

    public float getVolume() {
        return values.getFloat(VOLUME, 1.0f);
    }

    public String getSynthesizeMode() {
        return values.getString(SYNTHESIZE_MODE);
    }

    public boolean getOriginStream() {
        return values.getBoolean(ORIGIN_STREAM, false);
    }
}
