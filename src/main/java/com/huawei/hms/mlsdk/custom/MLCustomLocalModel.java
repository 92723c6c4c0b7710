/*
 * Describes a custom model stored either as an app asset or as a file on the device, identified by
 * a model name. Instances are built through the nested Factory, whose create() requires exactly
 * one of the two sources to be set; the package-private constructor stores the three strings as
 * given. Equality and hashing both use all three fields, so two models with the same name but
 * different sources are distinct.
 */
package com.huawei.hms.mlsdk.custom;

import android.text.TextUtils;

import com.huawei.hms.mlsdk.custom.interpreter.DataTypeUtils;
import com.huawei.hms.mlsdk.custom.interpreter.ErrorFactory;
import com.huawei.hms.mlsdk.model.download.MLLocalModel;

import java.util.Arrays;

/**
 * Custom local model.
 */
public class MLCustomLocalModel extends MLLocalModel {
    private String modelName;
    private String assetPathFile;
    /**
     * When built through Factory.create(), exactly one of assetPathFile and localFullPathFile is
     * non-empty; the other may be null or an empty string.
     */
    private String localFullPathFile;

    /**
     * A constructor for custom local model.
     *
     * @param fileName model name.
     * @param assetPathFile asset model file name.
     * @param filePath local model file path.
     */
    MLCustomLocalModel(String fileName, String assetPathFile, String filePath) {
        this.modelName = fileName;
        this.assetPathFile = assetPathFile;
        this.localFullPathFile = filePath;
    }

    @Override
    public boolean equals(Object o) {
        // If the objects point to the same address, equal
        if (this == o) {
            return true;
        }
        // If the object is null or does not match the type, false
        if (!(o instanceof MLCustomLocalModel)) {
            return false;
        }

        MLCustomLocalModel localModel = (MLCustomLocalModel) o;
        // Must stay in step with hashCode, which hashes the same three fields; adding a field to
        // one but not the other would let equal models hash differently.
        return DataTypeUtils.isEqual(localModel.modelName, modelName)
                && DataTypeUtils.isEqual(localModel.assetPathFile, assetPathFile)
                && DataTypeUtils.isEqual(localModel.localFullPathFile, localFullPathFile);
    }

    @Override
    public String getAssetPathFile() {
        return assetPathFile;
    }

    @Override
    public String getLocalFullPathFile() {
        return localFullPathFile;
    }

    @Override
    public String getModelName() {
        return modelName;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode treats a null element as 0, so an unset source such as a null
        // assetPathFile hashes without error.
        return Arrays.hashCode(new Object[] {modelName, assetPathFile, localFullPathFile});
    }

    /**
     * A builder for custom local model.
     */
    public static class Factory {
        private final String modelName;
        private String assetPathFile;
        private String localFullPathFile;

        /**
         * TextUtils.isEmpty treats null and "" alike, so both are rejected here and the builder
         * never holds an empty name.
         */
        public Factory(String modelName) {
            // The model name passed in from the setting must not be empty.
            if (TextUtils.isEmpty(modelName)) {
                throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_InterpretImpl",
                        "Factory model name should not be empty!", "model name should not be empty!");
            }
            this.modelName = modelName;
        }

        public MLCustomLocalModel create() {
            // Exclusive-or check: asset "m.ms" with a null path passes, while both set or both
            // null or empty throws.
            if ((TextUtils.isEmpty(assetPathFile) && TextUtils.isEmpty(localFullPathFile))
                    || (!TextUtils.isEmpty(assetPathFile) && !TextUtils.isEmpty(localFullPathFile))) {
                throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_InterpretImpl",
                        "asset file name and full path should not both be empty or set",
                        "asset file name and full path should not both be empty or set");
            }
            return new MLCustomLocalModel(modelName, assetPathFile, localFullPathFile);
        }

        /**
         * Rejects an empty name at once, unlike setLocalFullPathFile, which stores any value and
         * leaves the check to create().
         */
        public Factory setAssetPathFile(String fileName) {
            if (TextUtils.isEmpty(fileName)) {
                throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_InterpretImpl",
                        "asset model file name should not be empty!", "asset model file name should not be empty!");
            }
            this.assetPathFile = fileName;
            return this;
        }

        /**
         * Accepts null or an empty path; either counts as unset when create() checks the two
         * sources.
         */
        public Factory setLocalFullPathFile(String filePath) {
            this.localFullPathFile = filePath;
            return this;
        }
    }
}
