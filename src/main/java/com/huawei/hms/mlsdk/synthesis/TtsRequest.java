/*
 * Combines a TtsInput and a TtsConfig into the request body with keys "data" and "config", putting
 * an empty string in place of either part when it is null. Both parts are held by reference, so
 * the body reflects their state when toJson runs.
 */
package com.huawei.hms.mlsdk.synthesis;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TTS settings.
 */
public class TtsRequest implements JsonSerializable {
    /**
     * Field config.
     */
    private TtsConfig ttsConfig;

    /**
     * Field data.
     */
    private TtsInput ttsInput;

    public TtsRequest(TtsInput ttsInput, TtsConfig ttsConfig) {
        this.ttsInput = ttsInput;
        this.ttsConfig = ttsConfig;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null part yields a string value rather than an object under that key.
        jsonObject.put("data", ttsInput == null ? "" : ttsInput.toJson());
        jsonObject.put("config", ttsConfig == null ? "" : ttsConfig.toJson());
        return jsonObject;
    }

    @Override
    public String toString() {
        return LogMessageBuilder.build("TtsRequest{ttsInput=")
                .append(ttsInput)
                .append(", ttsConfig=")
                .append(ttsConfig)
                .append('}')
                .toString();
    }
}
