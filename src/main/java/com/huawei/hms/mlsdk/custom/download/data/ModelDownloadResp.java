/*
 * One model entry of the download-info reply, filled by Gson from JSON fields of the same names.
 * The strategies build the stored file name from modelName and fileType, and use contentSha256 to
 * detect a changed model.
 */
package com.huawei.hms.mlsdk.custom.download.data;

public class ModelDownloadResp {
    private String modelName;

    private String modelType;

    private String downloadInfo;

    private String fileType;

    /**
     * Compared by ConfigManager with the hash kept in the config to decide whether the model
     * version changed.
     */
    private String contentSha256;

    public String getDownloadInfo() {
        return this.downloadInfo;
    }

    public String getFileType() {
        return this.fileType;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getContentSha256() {
        return this.contentSha256;
    }

    @Override
    public String toString() {
        return "ModelUrl{modelName='" + this.modelName + '\'' + ", modelVersion='" + this.modelType + '\'' + ", downloadInfo='" + this.downloadInfo + '\'' + '}';
    }
}
