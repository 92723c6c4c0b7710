// Stand-in for the on-device inference engine's session (the engine is a native library not served
// on Maven Central): compiles a Model (see Model for its JSON form) into input tensors, layers and
// output tensors, and runs it on the input data: a dense layer computes activation(W x + b) over the
// flattened input, argmax gives the index of the largest value. Outputs have the shape [1, n].
package com.lorvedex.lite;

import android.util.Log;

import com.lorvedex.lite.config.MSConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiteSession {
    private static final String TAG = "LiteSession";

    private MSConfig config;

    private final List<String> inputNames = new ArrayList<>();

    private final List<MSTensor> inputs = new ArrayList<>();

    private final List<JSONObject> layers = new ArrayList<>();

    private final LinkedHashMap<String, MSTensor> outputs = new LinkedHashMap<>();

    /** @return false when the settings were not initialized */
    public boolean init(MSConfig config) {
        if (config == null || !config.isInitialized()) {
            return false;
        }
        this.config = config;
        return true;
    }

    /**
     * Checks the model: every layer reads a tensor known by then, a dense layer's rows match its
     * input length and its bias its rows, every output names a tensor and a known type.
     *
     * @return false, leaving the session empty, when the model is not sound
     */
    public boolean compileGraph(Model model) {
        free();
        if (model == null || model.getGraph() == null) {
            return false;
        }
        try {
            JSONObject graph = model.getGraph();
            Map<String, Integer> lengths = new HashMap<>();
            JSONArray inputArray = graph.getJSONArray("inputs");
            for (int i = 0; i < inputArray.length(); i++) {
                JSONObject input = inputArray.getJSONObject(i);
                int[] shape = toInts(input.getJSONArray("shape"));
                MSTensor tensor = new MSTensor(checkType(input.getString("type")), shape);
                inputNames.add(input.getString("name"));
                inputs.add(tensor);
                lengths.put(input.getString("name"), (int) (tensor.size() / MSTensor.elementSize(input.getString("type"))));
            }
            JSONArray layerArray = graph.getJSONArray("layers");
            for (int i = 0; i < layerArray.length(); i++) {
                JSONObject layer = layerArray.getJSONObject(i);
                Integer inLength = lengths.get(layer.getString("input"));
                if (inLength == null) {
                    throw new IllegalArgumentException("layer " + i + " reads an unknown tensor");
                }
                int outLength = 1;
                if ("dense".equals(layer.getString("op"))) {
                    JSONArray weights = layer.getJSONArray("weights");
                    outLength = weights.length();
                    for (int row = 0; row < outLength; row++) {
                        if (weights.getJSONArray(row).length() != inLength) {
                            throw new IllegalArgumentException("layer " + i + " row " + row + " does not match its input");
                        }
                    }
                    if (layer.getJSONArray("bias").length() != outLength) {
                        throw new IllegalArgumentException("layer " + i + " bias does not match its weights");
                    }
                } else if (!"argmax".equals(layer.getString("op"))) {
                    throw new IllegalArgumentException("layer " + i + " has an unknown op");
                }
                lengths.put(layer.getString("output"), outLength);
                layers.add(layer);
            }
            JSONArray outputArray = graph.getJSONArray("outputs");
            for (int i = 0; i < outputArray.length(); i++) {
                JSONObject output = outputArray.getJSONObject(i);
                Integer length = lengths.get(output.getString("name"));
                if (length == null) {
                    throw new IllegalArgumentException("output " + output.getString("name") + " is not computed");
                }
                outputs.put(output.getString("name"), new MSTensor(checkType(output.getString("type")), new int[] {1, length}));
            }
            return true;
        } catch (JSONException | IllegalArgumentException e) {
            Log.e(TAG, "can't compile the model: " + e.getMessage());
            free();
            return false;
        }
    }

    public List<MSTensor> getInputs() {
        return Collections.unmodifiableList(inputs);
    }

    /**
     * Runs the layers in order on the input data and fills the output tensors.
     *
     * @return false when nothing is compiled or an input has no data
     */
    public boolean runGraph() {
        if (config == null || outputs.isEmpty()) {
            return false;
        }
        Map<String, float[]> values = new HashMap<>();
        for (int i = 0; i < inputs.size(); i++) {
            float[] data = inputs.get(i).values();
            if (data == null) {
                Log.e(TAG, "input " + inputNames.get(i) + " has no data");
                return false;
            }
            values.put(inputNames.get(i), data);
        }
        try {
            for (JSONObject layer : layers) {
                float[] in = values.get(layer.getString("input"));
                values.put(layer.getString("output"), "dense".equals(layer.getString("op"))
                        ? dense(layer, in) : new float[] {argmax(in)});
            }
        } catch (JSONException e) {
            Log.e(TAG, "run failed: " + e.getMessage());
            return false;
        }
        for (Map.Entry<String, MSTensor> output : outputs.entrySet()) {
            output.getValue().setValues(values.get(output.getKey()));
        }
        return true;
    }

    /** @return the output names in the model's order */
    public List<String> getOutputTensorNames() {
        return new ArrayList<>(outputs.keySet());
    }

    public Map<String, MSTensor> getOutputMapByTensor() {
        return new LinkedHashMap<>(outputs);
    }

    public void free() {
        inputNames.clear();
        inputs.clear();
        layers.clear();
        outputs.clear();
    }

    private static float[] dense(JSONObject layer, float[] in) throws JSONException {
        JSONArray weights = layer.getJSONArray("weights");
        JSONArray bias = layer.getJSONArray("bias");
        float[] out = new float[weights.length()];
        for (int row = 0; row < out.length; row++) {
            JSONArray w = weights.getJSONArray(row);
            double sum = bias.getDouble(row);
            for (int col = 0; col < in.length; col++) {
                sum += w.getDouble(col) * in[col];
            }
            out[row] = (float) sum;
        }
        String activation = layer.optString("activation", "none");
        if ("softmax".equals(activation)) {
            float max = out[(int) argmax(out)];
            double total = 0;
            for (int i = 0; i < out.length; i++) {
                out[i] = (float) Math.exp(out[i] - max);
                total += out[i];
            }
            for (int i = 0; i < out.length; i++) {
                out[i] = (float) (out[i] / total);
            }
        } else {
            for (int i = 0; i < out.length; i++) {
                if ("relu".equals(activation)) {
                    out[i] = Math.max(0f, out[i]);
                } else if ("sigmoid".equals(activation)) {
                    out[i] = (float) (1 / (1 + Math.exp(-out[i])));
                }
            }
        }
        return out;
    }

    private static float argmax(float[] values) {
        int best = 0;
        for (int i = 1; i < values.length; i++) {
            if (values[i] > values[best]) {
                best = i;
            }
        }
        return best;
    }

    private static String checkType(String type) {
        if (MSTensor.elementSize(type) == 0) {
            throw new IllegalArgumentException("unknown type " + type);
        }
        return type;
    }

    private static int[] toInts(JSONArray array) throws JSONException {
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getInt(i);
            if (values[i] <= 0) {
                throw new IllegalArgumentException("shape " + array + " has a dimension below 1");
            }
        }
        return values;
    }
}
