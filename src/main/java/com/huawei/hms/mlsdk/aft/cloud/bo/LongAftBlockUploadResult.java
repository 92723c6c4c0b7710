/*
 * Getter only; blockId is null when unset.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * A block the verification names as missing or damaged.
 */
public class LongAftBlockUploadResult {
    private String blockId;

    public String getBlockId() {
        return blockId;
    }
}
