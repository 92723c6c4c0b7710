/*
 * Request body with setters only, one per block. The fields are stored as given, without checks.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * Asks where to upload one encrypted block: its number, length and SHA-256.
 */
public class LongAftBlockRequest {
    private String taskId;
    private int blockNo;
    /**
     * A long, so a block length is not limited to the int range.
     */
    private long blockLength;
    private String blockHash;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setBlockNo(int blockNo) {
        this.blockNo = blockNo;
    }

    public void setBlockLength(long blockLength) {
        this.blockLength = blockLength;
    }

    public void setBlockHash(String blockHash) {
        this.blockHash = blockHash;
    }
}
