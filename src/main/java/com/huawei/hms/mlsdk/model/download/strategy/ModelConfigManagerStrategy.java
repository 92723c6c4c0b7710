package com.huawei.hms.mlsdk.model.download.strategy;

import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.impl.ModelResponse;

import java.util.List;
import java.util.Map;

/**
 * How a remote model is recorded in its config file (a preferences file of that name) and how the
 * record decides whether the model must be downloaded again.
 */
public abstract class ModelConfigManagerStrategy {
    /**
     * @param modelName the model
     * @param baseHash the SHA-256 of the downloaded file
     * @param modelResponse the query answer the file was downloaded by
     * @return the items to record
     */
    public abstract Map<String, String> getAddConfigItem(MLRemoteModel modelName, String baseHash,
            ModelResponse modelResponse);

    /**
     * @return the keys of the items recorded for the model
     */
    public abstract List<String> getDeleteConfigItem(MLRemoteModel modelName);

    /**
     * @return the SHA-256 the service gives for the model file
     */
    public abstract String getOriginHash(MLRemoteModel modelName, ModelResponse modelResponse);

    /**
     * @param configItem the recorded items, with the SHA-256 of the file on disk under "currentHash"
     * @return true when the file on disk is not the one recorded
     */
    public abstract boolean isModelFileNeedUpdate(MLRemoteModel modelName, Map<String, String> configItem);

    /**
     * @return true when the service has another model than the one recorded
     */
    public abstract boolean isModelVersionNeedUpdated(MLRemoteModel modelName, ModelResponse modelResponse,
            Map<String, String> configItem);

    /**
     * @return the name of the config file
     */
    public abstract String getConfigFileName(MLRemoteModel modelName);
}
