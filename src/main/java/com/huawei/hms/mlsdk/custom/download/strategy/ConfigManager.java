/*
 * Keeps per-model entries in a shared key-value config and decides from hashes whether a model
 * must be downloaded again. Each method parses the raw reply body with Gson into
 * ModelUrlQueryResponse and uses only the first data entry. Stored keys are the model name,
 * mapping to its file name, and the model name plus "-hash", mapping to a hash. Every failure path
 * returns an empty result or true, so an unusable reply or missing entry leads to an update rather
 * than to reuse of old files.
 */
package com.huawei.hms.mlsdk.custom.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.custom.download.data.ModelDownloadResp;
import com.huawei.hms.mlsdk.custom.download.data.ModelUrlQueryResponse;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.impl.ModelResponse;
import com.huawei.hms.mlsdk.model.download.strategy.ModelConfigManagerStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is involved configure manager function. The hash value should be check and then
 * decide to update or not.
 *
 */
public class ConfigManager extends ModelConfigManagerStrategy {
    private static final String TAG = "MLCustModel_SDK_ModelConfigManagerStrategy";

    private static final String FILE_SUFFIX = "custModel";

    /**
     * A null response, a null body or an empty body all count as invalid; callers then return
     * their fallback without parsing.
     */
    private boolean isRespValid(ModelResponse modelResponse) {
        if (modelResponse == null || modelResponse.getResponseBody() == null
                || modelResponse.getResponseBody().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the two entries to write for a model. For model "flower", a reply entry with
     * modelName "flower_v2" and fileType "ms", and baseHash h, the result is {"flower-hash": h,
     * "flower": "flower_v2.ms"}. An invalid reply or an empty data list gives an empty map.
     */
    @Override
    public Map<String, String> getAddConfigItem(MLRemoteModel modelName, String baseHash, ModelResponse modelResponse) {
        if (!isRespValid(modelResponse)) {
            return Collections.EMPTY_MAP;
        }
        // A body that is not valid JSON makes Gson throw JsonSyntaxException, which is not caught
        // here.
        ModelUrlQueryResponse response = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() == null || response.getData().size() == 0) {
            SmartLog.e(TAG, "getAddConfigItem ModelResponse invalid");
            return Collections.emptyMap();
        }
        ModelDownloadResp downloadResp = response.getData().get(0);
        if (downloadResp == null) {
            SmartLog.e(TAG, "getAddConfigItem download Resp is null");
            return Collections.emptyMap();
        }
        Map<String, String> addConfig = new HashMap<>();
        // The stored hash is the baseHash argument, not the reply's contentSha256.
        addConfig.put(modelName.getModelName() + "-hash", baseHash);
        String fileName = downloadResp.getModelName() + "." + downloadResp.getFileType();
        addConfig.put(modelName.getModelName(), fileName);
        return addConfig;
    }

    /**
     * Names exactly the two keys getAddConfigItem writes, so removing them clears a model's
     * entries completely.
     */
    @Override
    public List<String> getDeleteConfigItem(MLRemoteModel modelName) {
        List<String> config = new ArrayList<>();
        config.add(modelName.getModelName());
        config.add(modelName.getModelName() + "-hash");
        return config;
    }

    /**
     * Returns the first entry's contentSha256, or "" when the reply or entry is unusable; if the
     * JSON has no such field, Gson leaves it null and null is returned.
     */
    @Override
    public String getOriginHash(MLRemoteModel modelName, ModelResponse modelResponse) {
        if (!isRespValid(modelResponse)) {
            return "";
        }
        ModelUrlQueryResponse response = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() == null || response.getData().size() == 0) {
            SmartLog.e(TAG, "getOriginHash ModelResponse invalid");
            return "";
        }
        ModelDownloadResp downloadResp = response.getData().get(0);
        if (downloadResp == null) {
            SmartLog.e(TAG, "getOriginHash download Resp is null");
            return "";
        }
        return downloadResp.getContentSha256();
    }

    /**
     * Compares the value under "currentHash" with the one stored under "<model>-hash". A missing
     * or empty config, or either value missing or empty, returns true. Equal values return false.
     */
    @Override
    public boolean isModelFileNeedUpdate(MLRemoteModel modelName, Map<String, String> configItem) {
        if (configItem == null || configItem.isEmpty()) {
            SmartLog.e(TAG, "isModelFileNeedUpdate configItem invalid");
            return true;
        }
        String currentHash = configItem.get("currentHash");
        if (currentHash == null || currentHash.isEmpty()) {
            SmartLog.e(TAG, "isModelFileNeedUpdate currentHash invalid");
            return true;
        }
        String originHash = configItem.get(modelName.getModelName() + "-hash");
        if (originHash == null || originHash.isEmpty()) {
            SmartLog.e(TAG, "isModelFileNeedUpdate originHash invalid");
            return true;
        }
        return !originHash.equals(currentHash);
    }

    /**
     * Compares the stored hash with the server's contentSha256. An empty config, no hash stored for
     * this model (the config file holds every model's items) or an unusable response forces an
     * update.
     */
    @Override
    public boolean isModelVersionNeedUpdated(MLRemoteModel modelName, ModelResponse modelResponse, Map<String, String> configItem) {
        if (configItem == null || configItem.isEmpty()) {
            SmartLog.e(TAG, "isModelVersionNeedUpdated configItem invalid");
            return true;
        }
        if (!isRespValid(modelResponse)) {
            return true;
        }
        ModelUrlQueryResponse response = new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() == null || response.getData().size() == 0) {
            SmartLog.e(TAG, "isModelVersionNeedUpdated ModelResponse invalid");
            return true;
        }
        // Only the first entry is checked, as in the other methods.
        ModelDownloadResp downloadResp = response.getData().get(0);
        String originModelHash = configItem.get(modelName.getModelName() + "-hash");
        // No stored hash returns true; otherwise an update is needed only when the stored hash
        // differs from the reply's contentSha256.
        return originModelHash == null || !originModelHash.equals(downloadResp.getContentSha256());
    }

    /**
     * Every model uses the same config file name, so keys carry the model name to keep models
     * apart.
     */
    @Override
    public String getConfigFileName(MLRemoteModel modelName) {
        return FILE_SUFFIX;
    }
}
