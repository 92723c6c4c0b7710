/*
 * Parses JSON object text for the speech recognition engine, turning a null text into a
 * JSONException.
 */
package com.huawei.hms.mlsdk.asr.engine.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the speech recognition engine. Arrays are read with
 * com.huawei.hms.mlsdk.aft.upload.MiscUtils.getJsonArray.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * @param json a JSON object text
     * @return the parsed object
     * @throws JSONException when the text is not a JSON object
     */
    public static JSONObject parseJson(String json) throws JSONException {
        // A null text is refused here, so callers handle one checked exception for both missing
        // and malformed input.
        if (json == null) {
            throw new JSONException("json is null");
        }
        return new JSONObject(json);
    }
}
