/*
 * Names a block by both its id and its number; the setters store both without checks.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * Reports a block as uploaded.
 */
public class LongAftBlockUploadRequest {
    private String taskId;
    private String blockId;
    private int blockNo;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setBlockNo(int blockNo) {
        this.blockNo = blockNo;
    }
}
