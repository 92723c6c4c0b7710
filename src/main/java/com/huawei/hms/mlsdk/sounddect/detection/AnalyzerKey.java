/*
 * Key with no fields: two keys are equal only when they are the same object, and every key hashes
 * to the same constant.
 */
package com.huawei.hms.mlsdk.sounddect.detection;

import java.util.Arrays;

public class AnalyzerKey {
    AnalyzerKey() {
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (!(o instanceof AnalyzerKey)) {
            result = false;
        } else {
            result = (AnalyzerKey) o == this;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[0]);
    }
}
