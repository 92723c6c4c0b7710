/*
 * Holds the text and language for one synthesis call and serializes them as the "data" object of a
 * request, writing null fields as empty strings.
 */
package com.huawei.hms.mlsdk.synthesis;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TTS input.
 */
public class TtsInput implements JsonSerializable {
    /**
     * Text.
     */
    private String text;

    /**
     * Language.
     */
    private String language;

    /**
     * Values are stored as given; a null is tolerated here and becomes an empty string only in
     * toJson.
     */
    public TtsInput(String text, String language) {
        this.text = text;
        this.language = language;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("text", text == null ? "" : text);
        jsonObject.put("language", language == null ? "" : language);
        return jsonObject;
    }

    @Override
    public String toString() {
        return LogMessageBuilder.build("TtsInput{text='")
                .append(text)
                .append('\'')
                .append(", language='")
                .append(language)
                .append('\'')
                .append('}')
                .toString();
    }
}
