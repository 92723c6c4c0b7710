/*
 * getResult returns null when no result was set.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * Reply to starting a long task.
 */
public class LongAftStartResponse extends AftResponse {
    private LongAftStartResult result;

    public LongAftStartResult getResult() {
        return result;
    }
}
