package com.huawei.hms.langdetect.model.classifier;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * The reader and predictor give what "fasttext predict-prob" prints for the shipped models (which
 * adds 1e-5 to each probability): word n-grams, out-of-vocabulary tokens and label tokens included.
 */
public class FastTextClassifierTest {
    private static void assertPredictions(String model, String line, Object... expected) {
        List<Pair2<Float, String>> predictions =
                new FastTextClassifier("src/main/assets/model/" + model).predict(line.split(" "), 3);
        assertEquals(expected.length / 2, predictions.size());
        for (int i = 0; i < predictions.size(); i++) {
            assertEquals(expected[2 * i], predictions.get(i).second);
            assertEquals((Double) expected[2 * i + 1], predictions.get(i).first, 1e-4);
        }
    }

    @Test
    public void predictsAsFastText() {
        assertPredictions("model_no_cjk.bin", "% M y % f r i e n d % i s % c o m i n g % t o % d i n n e r %",
                "__label__en", 0.965806, "__label__it", 0.0221359, "__label__de", 0.0110359);
        assertPredictions("model_cjk.bin", "我 們 明 天 去 學 校 abc 上 課",
                "__label__zh", 0.993118, "__label__ko", 0.00402154, "__label__ja", 0.00289072);
        assertPredictions("model_cjk.bin", "__label__xx 我 們",
                "__label__zh", 0.999826, "__label__ko", 0.000121908, "__label__ja", 8.21177e-05);
    }
}
