package com.huawei.hms.mlsdk.model.download;

/**
 * A model shipped with the app: a file in the assets or at a full path on the device.
 */
public abstract class MLLocalModel {
    /**
     * @return the model name
     */
    public abstract String getModelName();

    /**
     * @return the file name in the assets, or null when the model is at a full path
     */
    public abstract String getAssetPathFile();

    /**
     * @return the full path of the model file, or null when the model is in the assets
     */
    public abstract String getLocalFullPathFile();
}
