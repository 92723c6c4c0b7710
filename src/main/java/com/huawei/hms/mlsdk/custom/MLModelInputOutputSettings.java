package com.huawei.hms.mlsdk.custom;

import android.util.SparseArray;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.custom.interpreter.ErrorFactory;
import com.huawei.hms.mlsdk.custom.interpreter.TensorInfo;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The input and output format for model interpreter.
 */
public class MLModelInputOutputSettings {
    /**
     * Keys are tensor indices.
     */
    private final SparseArray<TensorInfo> inputFormat;
    private final SparseArray<TensorInfo> outputFormat;

    /**
     * Construct model input and output format.
     *
     * @param input  the input format
     * @param output the output format
     * @throws MLException throw when model format is invalid
     */
    MLModelInputOutputSettings(SparseArray<TensorInfo> input, SparseArray<TensorInfo> output) throws MLException {
        if (input == null || output == null) {
            throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_MLModelExecutor", "inputFormat and outputFormat must be set.", "inputFormat and outputFormat must be set.");
        }
        // Input keys must be exactly 0..n-1. With n entries, each key must lie in [0, n-1], and
        // SparseArray keys are unique. For example, {0,1,2} passes, while {0,2} fails because 2 >=
        // 2.
        SparseArray<TensorInfo> array = input.clone();
        int length = array.size();
        if (length == 0) {
            throw ErrorFactory.newMLException("MLCustModel_SDK_MLModelExecutor", "input model data formats can't be empty", "input model data formats can't be empty", 3);
        }
        for (int i = 0; i < length; i++) {
            int index = array.keyAt(i);
            if (index < 0 || index >= length) {
                throw new MLException(String.format(Locale.ENGLISH, "Model input index (%d) is out of range [0, %d]", index, length - 1), 5);
            }
        }

        // Output keys are only required to be non-empty, not range-checked; a lone key 7 is
        // accepted.
        if (output.size() == 0) {
            throw ErrorFactory.newMLException("MLCustModel_SDK_MLModelExecutor", "output model data formats can't be empty", "output model data formats can't be empty", 3);
        }

        // Stored without copying. Factory(MLModelInputOutputSettings) takes copies of these arrays,
        // so formats set through such a factory do not change this instance.
        this.inputFormat = input;
        this.outputFormat = output;
    }

    /**
     * Construct outputs by outputFormat.
     *
     * @return an outputs object that contains all output objects
     * @throws MLException throw when an output data type is not supported
     */
    public final Map<Integer, Object> createOutputs() throws MLException {
        // Allocates one empty output array per output key, from its declared type and dims.
        int size = outputFormat.size();
        Map<Integer, Object> outputs = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            int outputIndex = outputFormat.keyAt(i);
            TensorInfo outputTensorInfo = outputFormat.get(outputIndex);
            Class<?> dataType;
            // Maps MLModelDataType ids to primitive element classes. An unknown id fails the whole
            // call, and no partial map is returned.
            switch (outputTensorInfo.getDataType()) {
                case MLModelDataType.FLOAT32:
                    dataType = float.class;
                    break;
                case MLModelDataType.INT32:
                    dataType = int.class;
                    break;
                case MLModelDataType.BYTE:
                    dataType = byte.class;
                    break;
                case MLModelDataType.LONG:
                    dataType = long.class;
                    break;
                default:
                    SmartLog.e("MLCustModel_SDK_MLModelExecutor", "Not supported data type: " + outputTensorInfo.getDataType());
                    throw new MLException("Not supported data type: " + outputTensorInfo.getDataType(), 3);
            }

            // Builds a nested primitive array; FLOAT32 with dims {1, 10} gives float[1][10]. A
            // negative dimension throws NegativeArraySizeException, and empty dims throw
            // IllegalArgumentException.
            Object output = Array.newInstance(dataType, outputTensorInfo.getDimensions());
            outputs.put(outputIndex, output);
        }

        return outputs;
    }

    public SparseArray<TensorInfo> getInputFormat() {
        return inputFormat;
    }

    public SparseArray<TensorInfo> getOutputFormat() {
        return outputFormat;
    }

    /**
     * Build a {@link MLModelInputOutputSettings} instance.
     */
    public static class Factory {
        private final SparseArray<TensorInfo> input;
        private final SparseArray<TensorInfo> output;

        public Factory() {
            this.input = new SparseArray<>();
            this.output = new SparseArray<>();
        }

        /**
         * Construct the factory by inputOutputSettings.
         *
         * @param inputOutputSettings model format
         */
        public Factory(MLModelInputOutputSettings inputOutputSettings) {
            if (inputOutputSettings == null) {
                throw ErrorFactory.newIllegalArgumentException(
                        "MLCustModel_SDK_MLModelExecutor", "settings should not be null", "settings should not be null");
            }
            // Copies the settings' arrays rather than sharing them.
            this.input = inputOutputSettings.inputFormat.clone();
            this.output = inputOutputSettings.outputFormat.clone();
        }

        /**
         * Create a {@link MLModelInputOutputSettings} instance.
         *
         * @return Instance of {@link MLModelInputOutputSettings}
         * @throws MLException throw when model format is invalid
         */
        public MLModelInputOutputSettings create() throws MLException {
            return new MLModelInputOutputSettings(this.input, this.output);
        }

        /**
         * Set input index, input dataType and input dims.
         *
         * @param index    input array index
         * @param dataType input dataType of MLModelDataType
         * @param dims     input dims
         * @return factory
         */
        public Factory setInputFormat(int index, int dataType, int[] dims) {
            // Only dims is checked. Index and dataType are stored as given, and reusing an index
            // replaces the earlier entry.
            if (dims == null) {
                throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_MLModelExecutor", "input dims should not be null", "input dims should not be null");
            }
            this.input.put(index, new TensorInfo(dataType, dims));
            return this;
        }

        /**
         * Set output index, output dataType and output dims.
         *
         * @param index    output array index
         * @param dataType output dataType of MLModelDataType
         * @param dims     output dims
         * @return factory
         */
        public Factory setOutputFormat(int index, int dataType, int[] dims) {
            if (dims == null) {
                throw ErrorFactory.newIllegalArgumentException(
                        "MLCustModel_SDK_MLModelExecutor", "output dims should not be null", "output dims should not be null");
            }
            // Reusing an index overwrites the earlier format. The data type is only validated
            // later, in createOutputs.
            this.output.put(index, new TensorInfo(dataType, dims));
            return this;
        }
    }
}
