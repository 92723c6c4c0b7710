/*
 * Gson sets the fields by reflection and there are no setters; a field missing from the JSON stays
 * null.
 */
package com.huawei.hms.mlsdk.asr.engine.cloud.vo;

/**
 * The language list answer of the speech recognition service, as read by Gson: its return code
 * ("0" on success) and message. The list itself, under "result", is read with org.json.
 */
public class AsrLanguageResponse {
    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
