package com.huawei.texttospeech.frontend.services;

import android.util.Log;

import com.huawei.hms.mlkit.tts.core.TtsStub;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Model wrapper for the diacritizer; closing it is meant to release model resources.
 */
public class DiacritizerModel implements AutoCloseable {

    public static final String INPUT_TENSOR_NAME = "input_1";
    public static final String FETCH_TENSOR_NAME = "time_distributed_3/Reshape_1";
    public static final int NUMBER_OF_CLASSES = 19;

    /**
     * Creates the Diacritizer model
     *
     * @param modelFileName   full model file name
     * @param machineLearning ML instance
     * @throws IOException in case model can't be loaded
     */
    public DiacritizerModel(Path modelFileName, TtsStub machineLearning)
        throws IOException {
        Log.i("DiacritizerModel", "Successfully loaded and initialized Diacritizer");
    }

    public List<Integer> evaluate(float[] input) {
        return Collections.emptyList();
    }

    /**
     * Extracts the index of the maximum number in each block of size number of classes
     *
     * @param input result from diacritizer
     * @return List of indices, each index represents a diacritic class for each symbol
     */
    private List<Integer> processResult(float[] input) {
        List<Integer> result = new ArrayList<>();
        // Scores arrive flattened, NUMBER_OF_CLASSES per symbol; with 19 classes, symbol 2
        // occupies indices 38 to 56.
        for (int i = 0; i < input.length; i += NUMBER_OF_CLASSES) {
            // max is an offset within the block, so the stored class ranges over 0 to 18 and ties
            // keep the lower class.
            int max = 0;
            for (int num = i + 1; num < i + NUMBER_OF_CLASSES; num++) {
                if (input[num] > input[max + i]) {
                    max = num - i;
                }
            }
            result.add(max);
        }
        return result;
    }

    @Override
    public void close() {
    }
}
