package com.huawei.hms.mlsdk.model.download.strategy;

import com.huawei.hms.mlsdk.model.download.MLRemoteModel;

import java.util.Map;

/**
 * Where a remote model's file is saved, below the app's files directory.
 */
public abstract class ModelFileManagerStrategy {
    /**
     * @return the folder of the model, relative to the files directory
     */
    public abstract String getModelFolderPath(MLRemoteModel modelName);

    /**
     * @return true when the downloaded file is an archive to unpack
     */
    public abstract boolean isNeedUnCompress();

    /**
     * @return the path of the model file within an unpacked archive
     */
    public abstract String getModelFilePath(MLRemoteModel mlRemoteModel, String unzipFileSuffix);

    /**
     * @param configItem the items recorded for the model
     * @return the name of the model file in its folder
     */
    public abstract String getModelFilePath(MLRemoteModel modelName, Map<String, String> configItem);
}
