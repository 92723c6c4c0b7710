/*
 * Plain record of one upload task as stored in the aft_upload_file table, with one field per
 * column that UploadRecordDao maps in toContentValues and fromCursor. Records are keyed by taskNum
 * for lookup, update and delete. String fields read back from the table are null when the column
 * is empty or holds the text null.
 */
package com.huawei.hms.mlsdk.aft.upload;

/**
 * upload record
 */
public class UploadRecord {
    private String taskId;
    private String contentHash;
    /**
     * Key for UploadRecordDao.saveRecord: a non-empty value that matches a stored row causes an
     * update, otherwise a new row is inserted.
     */
    private String taskNum;
    /**
     * Matched by listUnfinishedByUri to find the pending tasks for one uri.
     */
    private String uri;
    private String path;
    private String secretKey;
    private long fileLength;
    private long audioLength;
    private String contentMd;
    private int sampleRate;
    private int bitDepth;
    private int blockSize;
    /**
     * Set by FileSplitTask to the number of chunks the source file was split into.
     */
    private int splitCounts;
    private int uploadNum;
    /**
     * Defaults to 0; FileSplitTask sets 1 after splitting, and listUnfinishedByUri returns only
     * rows whose value is below 1.
     */
    private int status;
    private long createTime;
    /**
     * Milliseconds since the epoch, because listExpired compares it with
     * System.currentTimeMillis(); left at 0, a record counts as expired.
     */
    private long expireTime;
    private String encoding;

    public void setContentHash(String contentHash) {
        this.contentHash = contentHash;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public String getContentHash() {
        return contentHash;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getPath() {
        return path;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public int getSplitCounts() {
        return splitCounts;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public int getUploadNum() {
        return uploadNum;
    }

    public String getUri() {
        return uri;
    }

    public long getAudioLength() {
        return audioLength;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setAudioLength(long audioLength) {
        this.audioLength = audioLength;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getContentMd() {
        return contentMd;
    }

    public void setUploadNum(int uploadNum) {
        this.uploadNum = uploadNum;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setSplitCounts(int splitCounts) {
        this.splitCounts = splitCounts;
    }
}
