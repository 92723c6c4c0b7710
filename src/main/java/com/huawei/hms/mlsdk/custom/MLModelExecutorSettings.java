package com.huawei.hms.mlsdk.custom;

import com.huawei.hms.mlsdk.custom.interpreter.DataTypeUtils;
import com.huawei.hms.mlsdk.custom.interpreter.ErrorFactory;

import java.util.Arrays;

/**
 * Settings for choosing the source and parameters of a custom model to run.
 */
public class MLModelExecutorSettings {
    private final static String TAG = "MLCustModel_SDK_MLModelExecutor";

    /**
     * Exactly one of these is non-null; Factory.create enforces it.
     */
    private final MLCustomLocalModel localModel;
    private final MLCustomRemoteModel remoteModel;

    /**
     * Create MLModelExecutorSettings according to the object of the current class.
     *
     * @param localModel Local model data
     * @param remoteModel Remote model data
     */
    private MLModelExecutorSettings(MLCustomLocalModel localModel, MLCustomRemoteModel remoteModel) {
        this.localModel = localModel;
        this.remoteModel = remoteModel;
    }

    @Override
    public boolean equals(Object o) {
        // If the objects point to the same address, equal
        if (this == o) {
            return true;
        }
        // If the object is null or does not match the type, false
        if (!(o instanceof MLModelExecutorSettings)) {
            return false;
        }

        MLModelExecutorSettings remoteModel = (MLModelExecutorSettings) o;
        // Compares both model fields. These settings form part of the executor cache key, so
        // settings wrapping equal models share one executor.
        return DataTypeUtils.isEqual(remoteModel.localModel, localModel)
                && DataTypeUtils.isEqual(remoteModel.remoteModel, this.remoteModel);
    }

    /**
     * Get the local model.
     *
     * @return local source model
     */
    public MLCustomLocalModel getLocalModel() {
        return localModel;
    }

    /**
     * Get the remote model.
     *
     * @return remote source model
     */
    public MLCustomRemoteModel getRemoteModel() {
        return remoteModel;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode accepts the null field, so one-source settings hash without error.
        return Arrays.hashCode(new Object[] {localModel, remoteModel});
    }

    /**
     * A builder for MLModelExecutorSettings.
     */
    public static class Factory {
        private MLCustomLocalModel localModel;
        private MLCustomRemoteModel remoteModel;

        /**
         * Create a factory for setting local model.
         *
         * @param modelSource local model data
         */
        public Factory(MLCustomLocalModel modelSource) {
            // Each constructor sets a single field. Passing null leaves both fields null, which
            // create() rejects.
            this.localModel = modelSource;
        }

        /**
         * Create a factory for setting remote model.
         *
         * @param modelSource remote model data
         */
        public Factory(MLCustomRemoteModel modelSource) {
            this.remoteModel = modelSource;
        }

        /**
         * Create settings according to the current class object.
         *
         * @return settings of MLModelExecutorSettings
         */
        public MLModelExecutorSettings create() {
            // Either source is accepted, but never both and never none.
            if (localModel == null && remoteModel == null) {
                throw ErrorFactory.newIllegalArgumentException(TAG,
                        "Either a local model or remote model must be set",
                        "Either a local model or remote model must be set");
            } else if (localModel != null && remoteModel != null) {
                throw ErrorFactory.newIllegalArgumentException(TAG,
                        "Only one of the local model and remote model can be set at the same time",
                        "Only one of the local model and remote model can be set at the same time");
            }

            return new MLModelExecutorSettings(localModel, remoteModel);
        }
    }
}
