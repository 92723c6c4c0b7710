/*
 * Holds the model inputs and the input/output settings of one inference request; both are set once
 * in the constructor and are only read through the getters.
 */
package com.huawei.hms.mlsdk.custom.interpreter;

import com.huawei.hms.mlsdk.custom.MLModelInputOutputSettings;
import com.huawei.hms.mlsdk.custom.MLModelInputs;

/**
 * Run args
 *
 */
public class RunArgs {

    private MLModelInputs inputs;

    private MLModelInputOutputSettings settings;

    public RunArgs(MLModelInputs mlModelInputs, MLModelInputOutputSettings settings) {
        this.inputs = mlModelInputs;
        this.settings = settings;
    }

    public MLModelInputs getInputs() {
        return inputs;
    }

    public MLModelInputOutputSettings getSettings() {
        return settings;
    }
}
