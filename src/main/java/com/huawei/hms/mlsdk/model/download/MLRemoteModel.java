package com.huawei.hms.mlsdk.model.download;

import com.huawei.hms.mlsdk.model.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelFileManagerStrategy;

/**
 * A model downloaded from the ML service by {@link MLLocalModelManager}. The model type supplies
 * the strategies that say how to query, where to save and how to record it.
 */
public abstract class MLRemoteModel {
    /**
     * @return the model name the service knows the model by
     */
    public abstract String getModelName();

    /**
     * @return how the downloaded model is recorded and checked
     */
    public abstract ModelConfigManagerStrategy getConfigStrategy();

    /**
     * @return how the model is queried and named
     */
    public abstract ModelDownloadStrategy getDownloadStrategy();

    /**
     * @return where the model file is saved
     */
    public abstract ModelFileManagerStrategy getFileStrategy();
}
