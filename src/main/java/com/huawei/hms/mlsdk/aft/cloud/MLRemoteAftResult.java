/*
 * Transcript holder with no setters or constructor, so this code only reads its fields; unset
 * fields are null.
 */
package com.huawei.hms.mlsdk.aft.cloud;

/**
 * Transcript of an audio file, as the service returns it.
 */
public class MLRemoteAftResult {
    private String taskId;

    private String text;

    public String getTaskId() {
        return taskId;
    }

    public String getText() {
        return text;
    }
}
