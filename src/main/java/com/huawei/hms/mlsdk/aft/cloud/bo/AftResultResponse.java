/*
 * Adds the transcript to the return code and message. result has no setter, so it is only read
 * here and is null when unset.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

import com.huawei.hms.mlsdk.aft.cloud.MLRemoteAftResult;

/**
 * Reply carrying a transcript, for short tasks and long results.
 */
public class AftResultResponse extends AftResponse {
    private MLRemoteAftResult result;

    public MLRemoteAftResult getResult() {
        return result;
    }
}
