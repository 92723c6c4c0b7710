/*
 * Top-level detection response with a return code, a return message and the data block that holds
 * the results; only getters are declared.
 */
package com.huawei.hms.mlsdk.langdetect.cloud.bo;

/**
 * Language Detection Response
 */
public class RemoteDetectResults {
    private String retCode;
    private String retMsg;
    private RemoteDetectData data;

    public RemoteDetectData getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
