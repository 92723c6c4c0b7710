/*
 * getResult returns null when no result was set.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * Reply to verifying a long task's upload.
 */
public class LongAftUploadResponse extends AftResponse {
    private LongAftUploadResult result;

    public LongAftUploadResult getResult() {
        return result;
    }
}
