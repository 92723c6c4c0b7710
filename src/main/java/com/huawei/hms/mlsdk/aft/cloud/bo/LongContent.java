/*
 * Immutable handoff object: all three fields are final and set once by the constructor. Nothing is
 * checked, so nulls pass through unchanged to whoever reads them.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

import com.huawei.hms.mlsdk.aft.cloud.MLRemoteAftSetting;

/**
 * A long task handed to its work thread: the audio URI, the task number and the setting.
 */
public class LongContent {
    private final String uri;
    private final String taskId;
    private final MLRemoteAftSetting setting;

    public LongContent(String uri, String taskId, MLRemoteAftSetting setting) {
        this.uri = uri;
        this.taskId = taskId;
        this.setting = setting;
    }

    public String getUri() {
        return uri;
    }

    public String getTaskId() {
        return taskId;
    }

    public MLRemoteAftSetting getSetting() {
        return setting;
    }
}
