/*
 * Mutable holder for one split_file row, which SplitBlockDao fills field by field. fromCursor
 * builds it with the no-argument constructor and setters, and toContentValues reads it back
 * through the getters. The seven-argument constructor sets everything except blockId and
 * createTime, which stay null and 0 until their setters run. The status value 0 is the one
 * SplitBlockDao treats as unprocessed when listing blocks.
 */
package com.huawei.hms.mlsdk.aft.upload;

public class SplitBlock {
    /**
     * Held as a String, and fromCursor reads the block_id column as text.
     */
    private String blockId;
    private int blockNo;  // 数据库中block_no字段名
    private String uri;
    private String encryptPath;
    /**
     * Rows with status 0 are the only ones returned by SplitBlockDao.listUnfinishedByTaskNum.
     */
    private int status; // 0 未处理
    private String blockPath; //数据库中的block_path字段名
    private String taskId;
    /**
     * Always written by toContentValues, so a block saved without setting it stores 0.
     */
    private long createTime;  // 数据库中的create_time字段名
    private String taskNum;

    public SplitBlock() {
    }

    public void setBlockNo(int blockNo) {
        this.blockNo = blockNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBlockPath(String blockPath) {
        this.blockPath = blockPath;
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

    public String getTaskId() {
        return taskId;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Leaves blockId null and createTime 0.
     */
    public SplitBlock(String uri, String taskNum, String taskId, int status, int blockNo,
                      String blockPath, String encryptPath) {
        this.uri = uri;
        this.taskNum = taskNum;
        this.taskId = taskId;
        this.status = status;
        this.blockNo = blockNo;
        this.blockPath = blockPath;
        this.encryptPath = encryptPath;
    }

    /**
     * 获得标识
     *
     * @return 标识
     */
    public String getBlockId() {
        return blockId;
    }

    /**
     * 获得NO
     *
     * @return NO
     */
    public int getBlockNo() {
        return blockNo;
    }

    /**
     * 获得创建日期
     *
     * @return 创建日期
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * 获得加密文件路径
     *
     * @return 加密文件路径
     */
    public String getEncryptPath() {
        return encryptPath;
    }



    /**
     * 获得分块文件路径
     *
     * @return 分块文件路径
     */
    public String getBlockPath() {
        return blockPath;
    }

    /**
     * 获得上传状态
     *
     * @return 上传状态
     */
    public int getStatus() {
        return status;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setEncryptPath(String encryptPath) {
        this.encryptPath = encryptPath;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
