/*
 * Wraps a translation model loaded from a file path, with three fixed inputs (encoder words, their
 * positions and a shortlist) and one output. loadModel must run before decode or release, since
 * both use the model field, which stays null until then. decode runs the model once per sentence
 * and maps each predicted index back through the shortlist to a vocabulary id.
 */
package com.huawei.hms.translate.model.engine;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.translate.IdMatcher;
import com.huawei.noah.bolttranslator.BoltModel;
import com.huawei.noah.bolttranslator.BoltResult;

import java.util.ArrayList;
import java.util.List;

public class BoltModelWrapper {
    int inputCount = 3;
    int outputCount = 1;

    private String modelPath;
    String[] inputNames = {"encoder_words", "encoder_positions", "shortlist"};
    String[] outputNames = {"decoder_output"};
    int[] inputDims = {1, 1, 1};
    /**
     * Per-input limits, in the same order as inputNames.
     */
    int[] inputLimits = {128, 128, 30000};
    int[] inputStrides = {1, 1, 1};
    int[] inputOffsets = {1, 1, 1};
    BoltModel.c_2[] inputDataTypes = {BoltModel.c_2.UINT32, BoltModel.c_2.UINT32, BoltModel.c_2.UINT32};
    BoltModel.b_2[] inputModes = {BoltModel.b_2.NORMAL, BoltModel.b_2.NORMAL, BoltModel.b_2.NORMAL};

    private BoltModel.a_2 modelOptions;

    private BoltModel model = null;


    public BoltModelWrapper(String modelPath, BoltModel.a_2 modelOptions) {
        this.modelPath = modelPath;
        this.modelOptions = modelOptions;
    }

    public void loadModel() {
        SmartLog.d("CenterBoltModelWapper", "Load Model:" + modelPath);
        long startTime = System.currentTimeMillis();
        model = new BoltModel(modelPath, modelOptions,
                inputCount, inputNames,
                inputDims, inputLimits,
                inputStrides, inputOffsets, inputDataTypes, inputModes, outputCount, outputNames);
        SmartLog.i("TimePrint", "CenterBoltModelWapper: loadBoltModel spend: "
                + (System.currentTimeMillis() - startTime) + " ms");
    }

    public void release() {
        model.destRuctor();
    }

    public List<int[]> decode(List<float[]> encoderWords, IdMatcher idMatcher) {
        List<int[]> decoderOuput = new ArrayList<int[]>();

        for (float[] words : encoderWords) {

            // The shortlist is computed for each sentence, and the model's predictions index into
            // it.
            float[] shortList = idMatcher.getShortList(words);

            // Positions are the indices 0 to n-1 stored as floats; for example, three words give
            // {0, 1, 2}.
            float[] positions = new float[words.length];
            for (int i = 0; i < words.length; i++) {
                positions[i] = (i);
            }

            float[][] inputData = {words, positions, shortList};
            int[] inputSizes = {words.length, positions.length, shortList.length};


            BoltResult result = model.run(inputCount, inputNames, inputDims,
                    inputSizes, inputStrides, inputOffsets, inputDataTypes, inputModes, inputData);

            // A null result skips that sentence, so the returned list can be shorter than
            // encoderWords and no longer line up with it by index.
            if (result != null) {
                float[] prediction = result.getResultData()[0];
                int[] idsArr = new int[prediction.length];
                for (int i = 0; i < prediction.length; i++) {
                    // Each prediction is a float index into the shortlist; for example, a
                    // prediction of 4.0 yields (int) shortList[4].
                    idsArr[i] = (int) shortList[(int) prediction[i]];
                }
                decoderOuput.add(idsArr);
            }
        }
        return decoderOuput;
    }
}
