/*
 * Setter only; the one id serves both uses.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * Names a long task in the service: to verify its upload, or to get its result.
 */
public class LongAftUploadRequest {
    private String taskId;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
