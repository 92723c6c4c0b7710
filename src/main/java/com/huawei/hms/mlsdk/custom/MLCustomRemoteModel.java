/*
 * Describes a custom model fetched from a remote source, identified only by its name. Each
 * instance creates its own DownloadManager, ConfigManager and FileManager in the private
 * constructor and hands them out through the three strategy getters. The nested Factory is the
 * only way to build one, and it rejects an empty name in create(). Equality and hashing look only
 * at the name, so two instances with the same name are equal even though they hold distinct
 * manager objects.
 */
package com.huawei.hms.mlsdk.custom;

import android.text.TextUtils;

import com.huawei.hms.mlsdk.custom.download.strategy.ConfigManager;
import com.huawei.hms.mlsdk.custom.download.strategy.DownloadManager;
import com.huawei.hms.mlsdk.custom.download.strategy.FileManager;
import com.huawei.hms.mlsdk.custom.interpreter.DataTypeUtils;
import com.huawei.hms.mlsdk.custom.interpreter.ErrorFactory;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelFileManagerStrategy;

import java.util.Arrays;

/**
 * Custom remote model.
 */
public class MLCustomRemoteModel extends MLRemoteModel {
    private DownloadManager downloadManager;
    private ConfigManager configManager;
    private FileManager fileManager;
    /**
     * The name is the model's sole identity; it is final and has already been checked to be
     * non-empty by the time the constructor runs.
     */
    private final String modelName;

    /**
     * A constructor for custom remote model.
     *
     * @param modelName the remote model name.
     */
    private MLCustomRemoteModel(String modelName) {
        this.downloadManager = new DownloadManager();
        this.configManager = new ConfigManager();
        this.fileManager = new FileManager();
        this.modelName = modelName;
    }

    @Override
    public boolean equals(Object o) {
        // If the objects point to the same address, equal
        if (this == o) {
            return true;
        }
        // If the object is null or does not match the type, false
        if (!(o instanceof MLCustomRemoteModel)) {
            return false;
        }

        MLCustomRemoteModel remoteModel = (MLCustomRemoteModel) o;
        return DataTypeUtils.isEqual(remoteModel.modelName, modelName);
    }

    @Override
    public ModelConfigManagerStrategy getConfigStrategy() {
        // Each getter returns the same manager instance on every call, created once per model.
        return configManager;
    }

    @Override
    public ModelDownloadStrategy getDownloadStrategy() {
        return downloadManager;
    }

    @Override
    public ModelFileManagerStrategy getFileStrategy() {
        return fileManager;
    }

    @Override
    public String getModelName() {
        return modelName;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives 31 + modelName.hashCode(), consistent with equals
        // comparing only the name.
        return Arrays.hashCode(new Object[] {modelName});
    }

    /**
     * A builder for custom remote model.
     */
    public static class Factory {
        private String modelName;

        /**
         * @param modelName the remote model name.
         */
        public Factory(String modelName) {
            // Stored unchecked: a null or empty name fails only when create() is called, whereas
            // MLCustomLocalModel.Factory checks its name in the constructor.
            this.modelName = modelName;
        }

        public MLCustomRemoteModel create() {
            // The model name must not be empty.
            if (TextUtils.isEmpty(modelName)) {
                throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_InterpretImpl",
                        "remote model file name should not be empty!", "remote model file name should not be empty!");
            }
            return new MLCustomRemoteModel(modelName);
        }
    }
}
