/*
 * Mutable holder for one upload task's settings, filled through setters and read by the upload
 * steps. FileSplitTask opens the file named by taskId and reads chunkSize and cacheEnabled. It
 * uses path as the task number for its UploadRecord and writes the chunk count back through
 * setThreadCount.
 */
package com.huawei.hms.mlsdk.aft.upload;

import com.huawei.hms.mlsdk.aft.cloud.MLRemoteAftSetting;

/**
 * param obj
 */
public class UploadParams {
    private String uri;
    /**
     * Set from the constructor's tag argument; FileSplitTask looks up the UploadRecord by this
     * value.
     */
    private String path;
    /**
     * FileSplitTask opens this value as the path of the file to split and deletes that file after
     * a successful split.
     */
    private String taskId;
    private String encryptKey;
    private String contentHash;
    private String encoding;
    private MLRemoteAftSetting setting;
    private long fileLength;
    private String fileName;
    /**
     * Chunk size in bytes; being an int it stays below about 2 GB, and it must be non-zero because
     * splitFile takes the file length modulo it.
     */
    private int chunkSize;
    private int retryCount;
    private boolean resumable;
    private boolean encrypted;
    private boolean cacheEnabled;
    private int splitCount;
    /**
     * Starts at 1 and is replaced by the chunk count after a successful split; splitCount is a
     * separate value that the split does not touch.
     */
    private int threadCount;

    /**
     * Delegates with a null uri and setting, so getUri and getSetting return null for objects
     * built this way, as neither field has a setter.
     */
    public UploadParams(String path) {
        this(null, path, null);
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setContentHash(String contentHash) {
        this.contentHash = contentHash;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getSplitCount() {
        return splitCount;
    }

    public String getFileName() {
        return fileName;
    }

    public MLRemoteAftSetting getSetting() {
        return setting;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getPath() {
        return path;
    }

    public String getContentHash() {
        return contentHash;
    }

    public String getUri() {
        return uri;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public UploadParams(String uri, String tag, MLRemoteAftSetting setting) {
        this.uri = uri;
        this.path = tag;
        this.setting = setting;
        // 默认分块大小：30MB
        this.chunkSize = 31457280;
        this.threadCount = 1;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setSplitCount(int splitCount) {
        this.splitCount = splitCount;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }
}
