package com.huawei.hms.mlsdk.synthesis;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config data for cloud synthesis API.
 */
public class TtsConfig implements JsonSerializable {
    private String person = "zh-Hans-st-1";

    private int codec = 1;

    private int sampleRate = 16000;

    private float speed;

    private float volume;

    private float pitch;

    public TtsConfig setPerson(String person) {
        this.person = person;
        return this;
    }

    /**
     * The available values of {@link com.huawei.hms.mlsdk.tts.engine.common.EngineConfig#setCodec(int)}
     *
     * @param codec Codec.
     * @return TtsConfig.
     */
    public TtsConfig setCodec(int codec) {
        // Maps the engine codec to the cloud value: 9 becomes 3, and every other value, including
        // unknown ones, becomes 1.
        if (codec != 9) {
            this.codec = 1;
        } else {
            this.codec = 3;
        }
        return this;
    }

    /**
     * The available values of {@link com.huawei.hms.mlsdk.tts.engine.common.EngineConfig#setSampleRate(int)}
     *
     * @param sampleRate Sample rate
     * @return TtsConfig
     */
    public TtsConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    /**
     * Float -> String
     *
     * @param speed Speech speed.
     * @return TtsConfig
     */
    public TtsConfig setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    /**
     * Float -> String
     *
     * @param volume Audio volume
     * @return TtsConfig
     */
    public TtsConfig setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    /**
     * Float -> String
     *
     * @param pitch Audio pitch.
     * @return TtsConfig
     */
    public TtsConfig setPitch(float pitch) {
        this.pitch = pitch;
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("person", person == null ? "" : person);
        jsonObject.put("codec", codec);
        jsonObject.put("sampleRate", sampleRate);
        // Floats are sent as strings, e.g. 1.0f as "1.0".
        jsonObject.put("speed", String.valueOf(speed));
        jsonObject.put("volume", String.valueOf(volume));
        jsonObject.put("pitch", String.valueOf(pitch));
        return jsonObject;
    }

    @Override
    public String toString() {
        return LogMessageBuilder.build("TtsConfig{person=")
                .append(person)
                .append(", codec=")
                .append(codec)
                .append(", sampleRate=")
                .append(sampleRate)
                .append(", speed=")
                .append(speed)
                .append(", volume=")
                .append(volume)
                .append(", pitch=")
                .append(pitch)
                .append('}')
                .toString();
    }
}
