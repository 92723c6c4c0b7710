/*
 * Wraps a native inference session: a model is loaded from assets or a file path, and initSession
 * then configures the session and compiles the graph, which must succeed before runInference is
 * used. runInference turns each caller input into tensor bytes, runs the graph, orders the output
 * tensors by name and copies their data into the arrays made by settings.createOutputs. The
 * ordered output map is kept in a field, so getOutputIndex answers by name from the latest run.
 * release frees the session, config and model.
 */
package com.huawei.hms.mlsdk.custom.interpreter;

import android.content.Context;
import android.util.SparseArray;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.custom.MLModelInputOutputSettings;
import com.lorvedex.lite.LiteSession;
import com.lorvedex.lite.MSTensor;
import com.lorvedex.lite.Model;
import com.lorvedex.lite.config.MSConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Model Interpreter
 */
public class ModelInterpreter {

    private static final String TAG = "MLCustModel_SDK_InterpretImpl";

    private MSConfig config = new MSConfig();

    private LiteSession session = new LiteSession();

    private Model model = new Model();

    private Context context;

    /**
     * Null until the first run and replaced by every run, with null when the output names and map
     * disagree.
     */
    private LinkedHashMap<String, MSTensor> outputs;

    public ModelInterpreter(Context context) {
        this.context = context;
    }

    /**
     * Copies each input object into the matching model input tensor, runs the graph, then fills
     * the caller's output arrays from the output tensors. Returns the map from
     * settings.createOutputs(), filled in place and keyed by output tensor info key.
     */
    public Map<Integer, Object> runInference(Object[] inputObjects, MLModelInputOutputSettings settings)
        throws MLException {
        SparseArray<TensorInfo> inputTensorInfos = settings.getInputFormat();
        SparseArray<TensorInfo> outputTensorInfos = settings.getOutputFormat();
        Map<Integer, Object> outputObjects = settings.createOutputs();

        // An MLException thrown while feeding inputs is logged and rethrown, so the graph never
        // runs with data a former call left in the tensors.
        try {
            // An empty input format is rejected with code 5 before the session is touched.
            if (inputTensorInfos.size() < 1) {
                throw new MLException("input format error!", 5);
            }
            List<MSTensor> modelInputs = session.getInputs();

            if (!modelInputs.isEmpty()) {
                // Inputs are paired by position: the i-th object, the i-th model input tensor and
                // the TensorInfo at the i-th key of the format.
                if (inputTensorInfos.size() != inputObjects.length) {
                    throw new MLException("input size not required", 5);
                }
                for (int i = 0; i < inputObjects.length; i++) {
                    MSTensor inputTensor = modelInputs.get(i);
                    int inputSize = (int)inputTensor.size();
                    // A ByteBuffer skips type conversion and the TensorInfo: its capacity, not its
                    // limit, must equal the tensor's byte size.
                    if (inputObjects[i] instanceof ByteBuffer) {
                        ByteBuffer buffer = (ByteBuffer) inputObjects[i];
                        buffer.rewind();
                        int capacity = buffer.capacity();
                        byte[] data = new byte[capacity];
                        buffer.get(data);
                        if (capacity == inputTensor.size()) {
                            inputTensor.setData((ByteBuffer) inputObjects[i]);
                        } else {
                            SmartLog.e(TAG, "Graph input data is invalid");
                            throw new MLException("input data is invalid", 5);
                        }
                        SmartLog.d(TAG, "Feed " + inputSize + " bytes input data");
                        continue;
                    }
                    int type = DataTypeUtils.getDataType(inputObjects[i]);
                    TensorInfo tensorInfo = inputTensorInfos.get(inputTensorInfos.keyAt(i));

                    // The element count is the product of the dimensions, so {1, 224, 224, 3}
                    // gives 150528; an empty shape gives 0.
                    int[] shape = tensorInfo.getDimensions();
                    int size = 0;
                    if (shape.length > 0) {
                        size = shape[0];
                    }

                    if (shape.length > 1) {
                        for (int j = 1; j < shape.length; j++) {
                            size *= shape[j];
                        }
                    }

                    // byteSize sizes the backing buffer, so it must be at least size times the
                    // element width, or the typed put throws BufferOverflowException. For example,
                    // 150528 floats need 602112 bytes.
                    int byteSize = tensorInfo.getByteSize();
                    // 1: float, 2: int, 3: byte, 4: long
                    switch (type) {
                        case 1:
                            float[] inputDataFloat = new float[size];
                            ArrayUtils.readToArray(inputDataFloat, inputObjects[i], size);
                            ByteBuffer byteBufferFloat = ByteBuffer.allocate(byteSize);
                            byteBufferFloat.order(ByteOrder.nativeOrder());
                            // The typed view shares the heap buffer's backing array, so array()
                            // afterwards returns the native-order bytes just written.
                            byteBufferFloat.asFloatBuffer().put(inputDataFloat);
                            inputTensor.setData(byteBufferFloat.array());
                            break;
                        case 2:
                            int[] inputDataInt = new int[size];
                            ArrayUtils.readToArray(inputDataInt, inputObjects[i], size);
                            ByteBuffer byteBufferInt = ByteBuffer.allocate(byteSize);
                            byteBufferInt.order(ByteOrder.nativeOrder());
                            byteBufferInt.asIntBuffer().put(inputDataInt);
                            inputTensor.setData(byteBufferInt.array());
                            break;
                        case 4:
                            long[] inputDataLong = new long[size];
                            ArrayUtils.readToArray(inputDataLong, inputObjects[i], size);
                            ByteBuffer byteBufferLong = ByteBuffer.allocate(byteSize);
                            byteBufferLong.order(ByteOrder.nativeOrder());
                            byteBufferLong.asLongBuffer().put(inputDataLong);
                            inputTensor.setData(byteBufferLong.array());
                            break;
                        case 3:
                            byte[] bytes = new byte[size];
                            // Here the expected count is byteSize rather than size, so the
                            // flattened byte input must hold exactly byteSize values.
                            ArrayUtils.readToArray(bytes, inputObjects[i], byteSize);
                            inputTensor.setData(bytes);
                            break;
                    }
                }
            } else {
                SmartLog.e(TAG, "Graph should have one input, but got " + modelInputs.size() + " inputs");
                throw new MLException("should have one input, but got empty", 2);
            }
        } catch (MLException exception) {
            SmartLog.e(TAG, exception.getMessage());
            throw exception;
        }

        // The timer covers only the graph run and the output copying, not input feeding.
        long startTime = System.currentTimeMillis();

        if (!session.runGraph()) {
            throw ErrorFactory.newMLException(TAG, "Run graph failed", "Run graph failed", 2);
        }

        SmartLog.d(TAG, "Run graph success");

        List<String> keys = session.getOutputTensorNames();
        Map<String, MSTensor> map = session.getOutputMapByTensor();

        // keep outputs in the order of the output tensor names
        LinkedHashMap<String, MSTensor> outputMap = null;
        // The ordered map is built only when the name list and the tensor map agree in size;
        // otherwise outputs becomes null and the caller gets the created outputs unfilled.
        if (keys != null && map != null && keys.size() == map.size()) {
            int size = keys.size();
            outputMap = new LinkedHashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = keys.get(i);
                MSTensor value = map.get(key);
                outputMap.put(key, value);
            }
        }

        outputs = outputMap;

        if (outputMap != null && outputMap.size() != 0) {
            int outputSize = outputTensorInfos.size();
            // There must be exactly one output TensorInfo per output tensor, or code 5 is thrown.
            if (outputSize != outputs.size()) {
                throw ErrorFactory.newMLException(TAG, "outputSize should be same as mOutputs.size", "outputSize is invalid",
                    5);
            }

            int index = 0;
            // The n-th tensor in name order pairs with the n-th key of the output format; with
            // keys 0 and 2, the first tensor fills outputObjects.get(0) and the second fills
            // get(2).
            for (Map.Entry<String, MSTensor> entry : outputs.entrySet()) {
                String name = entry.getKey();
                int next = index;
                index++;
                int currentIndex = outputTensorInfos.keyAt(next);
                // Unlike inputs, output conversion follows the TensorInfo's declared data type,
                // using the same 1 to 4 codes.
                int type = outputTensorInfos.get(currentIndex).getDataType();
                MSTensor entry1 = entry.getValue();
                SmartLog.d(TAG, name + " got " + entry1.size() + " outputs");
                Object output = outputObjects.get(currentIndex);
                if (output == null) {
                    throw new MLException("the input format is incorrect", 5);
                }
                if (!output.getClass().isArray()) {
                    throw ErrorFactory.newMLException(TAG, "output should be an array", "output should be an array",
                        5);
                }

                // writeToArray requires the tensor's flat length to equal the number of leaves in
                // the caller's array, or it throws with code 5.
                switch (type) {
                    case 1:
                        float[] floatData = entry1.getFloatData();
                        if (floatData.length == 0) {
                            throw new MLException("output getFloatData empty!", 2);
                        }
                        ArrayUtils.writeToArray(output, floatData, floatData.length);
                        break;
                    case 2:
                        int[] intData = entry1.getIntData();
                        if (intData.length == 0) {
                            throw new MLException("output getIntData empty!", 2);
                        }
                        ArrayUtils.writeToArray(output, intData, intData.length);
                        break;
                    case 3:
                        byte[] byteData = entry1.getByteData();
                        if (byteData.length == 0) {
                            throw new MLException("output getByteData empty!", 2);
                        }
                        ArrayUtils.writeToArray(output, byteData, byteData.length);
                        break;
                    case 4:
                        long[] longData = entry1.getLongData();
                        if (longData.length == 0) {
                            throw new MLException("output getLongData empty!", 2);
                        }
                        ArrayUtils.writeToArray(output, longData, longData.length);
                        break;
                    // An unknown type leaves the output array as createOutputs made it, and it is
                    // still stored below.
                    default:
                        SmartLog.w(TAG, "unknown MLModelDataType");
                }
                // The same array is stored again because writeToArray filled it in place.
                outputObjects.put(currentIndex, output);
            }
        } else {
            SmartLog.e(TAG, "output is Empty!");
        }

        SmartLog.i(TAG, "interpret spend: " + (System.currentTimeMillis() - startTime) + " ms");
        return outputObjects;
    }

    /**
     * Returns false when the asset cannot be loaded through the context or when any session setup
     * step fails.
     */
    public boolean loadModelFromAssets(String name) {
        if (!model.loadModel(context, name)) {
            SmartLog.e(TAG, "can't load the model file");
            return false;
        }

        return initSession();
    }

    public boolean loadModelFromPath(String path) {
        if (!model.loadModel(path)) {
            SmartLog.e(TAG, "can't load the model file");
            return false;
        }
        return initSession();
    }

    /**
     * The order is fixed: the config is initialised first, the session is built from it, then the
     * loaded model is compiled. Each step logs and returns false on failure.
     */
    private boolean initSession() {
        if (!config.init(0, 1, 2)) {
            SmartLog.e(TAG, "Init context failed");
            return false;
        }

        if (!session.init(config)) {
            SmartLog.e(TAG, "Create session failed");
            return false;
        }

        if (!session.compileGraph(model)) {
            SmartLog.e(TAG, "Compile graph failed");
            return false;
        }
        return true;
    }

    /**
     * Matches names ignoring case and returns the position in output-name order, not the format
     * key; it gives -1 before any run or when no name matches.
     */
    public int getOutputIndex(String name) {
        if (outputs == null || outputs.size() == 0) {
            return -1;
        }

        int index = 0;
        for (Map.Entry<String, MSTensor> entry : outputs.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return index;
            }
            index++;
        }

        return -1;
    }

    public void release() {
        // Frees the native objects in turn: session, then config, then model.
        session.free();
        config.free();
        model.free();
    }
}
