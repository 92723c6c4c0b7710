/*
 * Getters only. getBlockResults may return null or an empty list, so callers must check both
 * before iterating.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

import java.util.List;

/**
 * Verification of a long task's upload: true when every block arrived whole, else the blocks to
 * upload again.
 */
public class LongAftUploadResult {
    private boolean verifyResult;
    private List<LongAftBlockUploadResult> blockResults;

    /**
     * False when unset.
     */
    public boolean getVerifyResult() {
        return verifyResult;
    }

    public List<LongAftBlockUploadResult> getBlockResults() {
        return blockResults;
    }
}
