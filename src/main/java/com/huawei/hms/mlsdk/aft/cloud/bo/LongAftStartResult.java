/*
 * Getters only. blockSize is an int and expireTime a long, both 0 when unset. The key stays a hex
 * string here.
 */
package com.huawei.hms.mlsdk.aft.cloud.bo;

/**
 * A started long task: its id in the service, the block size to split the file by, the hex AES
 * key to encrypt the blocks with, and how many seconds the task is kept.
 */
public class LongAftStartResult {
    private String taskId;
    private int blockSize;
    private String secretKey;
    private long expireTime;

    public String getTaskId() {
        return taskId;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
