// Stand-in for the on-device inference engine's model (the engine is a native library not served
// on Maven Central). A model here is a JSON text: "inputs" [{name, type, shape}], "layers" [{op:
// "dense", input, output, weights (one row per unit), bias, activation: relu|sigmoid|softmax|none}
// or {op: "argmax", input, output}], "outputs" [{name, type}]; types are float32, int32, uint8,
// int64. LiteSession checks and runs it.
package com.lorvedex.lite;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Model {
    private static final String TAG = "LiteModel";

    private JSONObject graph;

    /**
     * Loads the model from the app's assets.
     *
     * @return true when the file was read and is a JSON object
     */
    public boolean loadModel(Context context, String modelName) {
        try (InputStream in = context.getAssets().open(modelName)) {
            return parse(in);
        } catch (IOException e) {
            Log.e(TAG, "can't read asset " + modelName + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Loads the model from a file.
     *
     * @return true when the file was read and is a JSON object
     */
    public boolean loadModel(String modelPath) {
        try (InputStream in = new FileInputStream(modelPath)) {
            return parse(in);
        } catch (IOException e) {
            Log.e(TAG, "can't read " + modelPath + ": " + e.getMessage());
            return false;
        }
    }

    public void free() {
        graph = null;
    }

    JSONObject getGraph() {
        return graph;
    }

    private boolean parse(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        try {
            graph = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            return true;
        } catch (JSONException e) {
            Log.e(TAG, "not a model: " + e.getMessage());
            graph = null;
            return false;
        }
    }
}
