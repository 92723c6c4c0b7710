package com.huawei.hms.mlsdk.asr.engine.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the speech recognition engine.
 */
public final class JsonUtil {
    private static final String TAG = "JsonUtil";

    private JsonUtil() {
    }

    /**
     * @param json a JSON object text
     * @return the parsed object
     * @throws JSONException when the text is not a JSON object
     */
    public static JSONObject parseJson(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("json is null");
        }
        return new JSONObject(json);
    }

    /**
     * Returns null for a null object, an empty field name, an absent key, or a value that is not
     * an array.
     */
    public static JSONArray getJsonArray(JSONObject jo, String field) {
        if (jo == null || TextUtils.isEmpty(field) || !jo.has(field)) {
            return null;
        }
        try {
            return jo.getJSONArray(field);
        } catch (JSONException e) {
            SmartLogger.e(TAG, "GetJsonArray JSONException fieldName=" + field);
            return null;
        }
    }
}
