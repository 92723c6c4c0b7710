/*
 * Reads a JSON error reply into a code and a message, and prints both through toString.
 */
package com.huawei.hms.mlsdk.synthesis;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error reply of the cloud synthesis API: {"retCode": "...", "retMsg": "..."}.
 */
public class TtsErrorResponse {
    private String errorCode;

    private String errorMessage;

    /**
     * Reads the reply.
     *
     * @param jsonObject the reply
     * @throws JSONException when it carries no retCode
     */
    public void parse(JSONObject jsonObject) throws JSONException {
        errorCode = jsonObject.getString("retCode");
        // optString gives an empty string when retMsg is missing, so only a missing retCode fails
        // the parse; when it fails, both fields keep their earlier values.
        errorMessage = jsonObject.optString("retMsg");
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return LogMessageBuilder.build("TtsErrorResponse{errorCode=")
                .append(errorCode)
                .append(", errorMessage=")
                .append(errorMessage)
                .append('}')
                .toString();
    }
}
