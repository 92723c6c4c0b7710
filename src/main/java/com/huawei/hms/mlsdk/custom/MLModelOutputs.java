package com.huawei.hms.mlsdk.custom;

import java.util.Map;

/**
 * Model outputs for interpreter.
 */
public class MLModelOutputs {
    private final Map<Integer, Object> outputs;

    /**
     * Construct outputs by outputs themselves.
     *
     * @param outputs the model outputs
     */
    public MLModelOutputs(Map<Integer, Object> outputs) {
        this.outputs = outputs;
    }

    /**
     * Return the output specified by index, cast to the type the caller expects.
     *
     * @param index output array index
     * @return the objects output
     */
    public final <T> T getOutput(int index) {
        // A missing index throws rather than returning null.
        if (outputs == null || !outputs.containsKey(index)) {
            throw new IllegalArgumentException("No output with index: " + index);
        }

        // Unchecked cast; a wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return (T) outputs.get(index);
    }
}
