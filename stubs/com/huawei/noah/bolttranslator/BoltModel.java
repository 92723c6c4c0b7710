// Stand-in for the native neural translation engine that ships with the translation module (not
// served on Maven Central). The neural network is not rebuilt: this is a plain word-by-word engine.
// Its model file is plain text, one "<source id> <target id>..." line per source word ("#" comments),
// a line with no target id meaning the word gives nothing. run() takes the source word ids (input 0),
// their positions (input 1) and the shortlist of allowed target ids (input 2); for each word, in the
// order of its position, it gives the shortlist index of each of its target ids the shortlist holds.
// Words missing from the table give nothing.
package com.huawei.noah.bolttranslator;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoltModel {
    /** Where the engine runs. */
    public enum a_2 {
        CPU_HIGH_PERFORMANCE
    }

    /** Data layout of an input. */
    public enum b_2 {
        NORMAL
    }

    /** Data type of an input. */
    public enum c_2 {
        UINT32
    }

    private Map<Integer, int[]> table;

    /**
     * Reads the model file; an unreadable file throws IllegalStateException, as the native engine
     * fails to load.
     */
    public BoltModel(String modelPath, a_2 options, int inputCount, String[] inputNames, int[] inputDims,
            int[] inputLimits, int[] inputStrides, int[] inputOffsets, c_2[] inputDataTypes, b_2[] inputModes,
            int outputCount, String[] outputNames) {
        table = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(modelPath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\\s+");
                int[] targets = new int[fields.length - 1];
                for (int i = 1; i < fields.length; i++) {
                    targets[i - 1] = Integer.parseInt(fields[i]);
                }
                table.put(Integer.parseInt(fields[0]), targets);
            }
        } catch (IOException | NumberFormatException e) {
            throw new IllegalStateException("cannot load model " + modelPath, e);
        }
    }

    /**
     * Translates one sentence; null once the model is released.
     */
    public BoltResult run(int inputCount, String[] inputNames, int[] inputDims, int[] inputSizes,
            int[] inputStrides, int[] inputOffsets, c_2[] inputDataTypes, b_2[] inputModes, float[][] inputData) {
        if (table == null) {
            return null;
        }
        float[] words = inputData[0];
        float[] positions = inputData[1];
        float[] shortList = inputData[2];
        Map<Integer, Integer> shortListIndex = new HashMap<>();
        for (int i = 0; i < inputSizes[2]; i++) {
            shortListIndex.put((int) shortList[i], i);
        }
        float[] ordered = new float[inputSizes[0]];
        for (int i = 0; i < inputSizes[0]; i++) {
            ordered[(int) positions[i]] = words[i];
        }
        List<Float> output = new ArrayList<>();
        for (float word : ordered) {
            int[] targets = table.get((int) word);
            if (targets == null) {
                continue;
            }
            for (int target : targets) {
                Integer index = shortListIndex.get(target);
                if (index != null) {
                    output.add((float) index);
                }
            }
        }
        float[] prediction = new float[output.size()];
        for (int i = 0; i < prediction.length; i++) {
            prediction[i] = output.get(i);
        }
        return new BoltResult(new float[][] {prediction});
    }

    /** Frees the model. */
    public void destRuctor() {
        table = null;
    }
}
