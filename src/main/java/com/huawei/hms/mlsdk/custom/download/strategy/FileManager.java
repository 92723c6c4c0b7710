/*
 * Maps a custom model to its storage locations. Each model gets its own folder under "custModel".
 * Its file name is not computed here but read back from the config entry stored under the model
 * name, and the file is used as downloaded, without unpacking.
 */
package com.huawei.hms.mlsdk.custom.download.strategy;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.strategy.ModelFileManagerStrategy;

import java.io.File;
import java.util.Map;

/**
 * This class is involved model path function
 *
 */
public class FileManager extends ModelFileManagerStrategy {
    private static final String TAG = "MLCustModel_SDK_FileManager";

    private static final String FILE_SUFFIX = "custModel";

    @Override
    public String getModelFolderPath(MLRemoteModel modelName) {
        SmartLog.i(TAG, "remoteModel: " + modelName.getModelName());
        // For model "flower" this gives "custModel/flower", using the platform separator.
        return FILE_SUFFIX + File.separator + modelName.getModelName();
    }

    @Override
    public boolean isNeedUnCompress() {
        return false;
    }

    @Override
    public String getModelFilePath(MLRemoteModel mlRemoteModel, String unzipFileSuffix) {
        return "";
    }

    /**
     * Looks up the model-name key that ConfigManager fills with "<modelName>.<fileType>"; a model
     * with no entry gives null.
     */
    @Override
    public String getModelFilePath(MLRemoteModel modelName, Map<String, String> configItem) {
        return configItem.get(modelName.getModelName());
    }
}
