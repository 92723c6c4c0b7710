// Stand-in for the result of the native neural translation engine (not served on Maven Central):
// one float array per output of the model.
package com.huawei.noah.bolttranslator;

public class BoltResult {
    private final float[][] resultData;

    public BoltResult(float[][] resultData) {
        this.resultData = resultData;
    }

    public float[][] getResultData() {
        return resultData;
    }
}
