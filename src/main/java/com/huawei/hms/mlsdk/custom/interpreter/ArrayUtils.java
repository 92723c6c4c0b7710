/*
 * Copies values between a nested Java array and a flat one through reflection, visiting leaves
 * depth first and numbering them with a shared Counter. readToArray flattens a nested input into a
 * flat output, and writeToArray fills the leaves of a nested output from a flat input in that same
 * order. Both do nothing when either argument is not an array. After the walk, the number of
 * elements copied must equal dataLength, or an MLException with code 5 is thrown. For example, a
 * float[2][3] and a float[6] pair up with dataLength 6.
 */
package com.huawei.hms.mlsdk.custom.interpreter;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLException;

import java.lang.reflect.Array;

/**
 * The ArrayUtils tools class
 *
 */
public class ArrayUtils {
    private static final String TAG = "MLCustModel_SDK_ArrayUtils";

    // read a possibly nested input array into a flat output array
    public static void readToArray(Object output, Object input, int dataLength) throws MLException {
        Class<?> inputClass = input.getClass();
        Class<?> outputClass = output.getClass();
        boolean inIsArray = inputClass.isArray();
        boolean outIsArray = outputClass.isArray();
        if (inIsArray && outIsArray) {
            long start = System.currentTimeMillis();
            // The counter is shared across every recursion level, so leaf positions keep rising
            // from one sub-array to the next.
            Counter counter = new Counter(0);
            readRecursive(output, input, counter);
            // After the walk the counter holds the number of leaves written, so this read returns
            // the total; the extra increment does no harm because the counter is discarded.
            int inputCount = counter.nextIndex();
            SmartLog.i(TAG, "read count is " + inputCount);
            if (dataLength != inputCount) {
                throw ErrorFactory.newMLException(TAG, "readToArray dataLength and total should not be same",
                    "readToArray dataLength and total should not be same", 5);
            }
            SmartLog.i(TAG, "readToArray spend: " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    // write a flat input array into a possibly nested output array
    public static void writeToArray(Object output, Object input, int dataLength) throws MLException {
        Class<?> inputClass = input.getClass();
        Class<?> outputClass = output.getClass();
        boolean inIsArray = inputClass.isArray();
        boolean outIsArray = outputClass.isArray();
        if (inIsArray && outIsArray) {
            long start = System.currentTimeMillis();
            Counter counter = new Counter(0);
            writeRecursive(output, input, counter);
            int outputCount = counter.nextIndex();
            SmartLog.i(TAG, "write count is " + outputCount);
            if (dataLength != outputCount) {
                throw ErrorFactory.newMLException(TAG, "writeToArray dataLength and total should not be same",
                    "writeToArray dataLength and total should not be same", 5);
            }
            SmartLog.i(TAG, "writeToArray spend: " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    /**
     * Only the input is walked; each non-array element goes to the next flat output slot, and
     * Array.set unwraps boxed values for primitive outputs. An output shorter than the leaf count
     * makes Array.set throw ArrayIndexOutOfBoundsException.
     */
    private static void readRecursive(Object output, Object input, Counter counter) {
        int inputLength = Array.getLength(input);
        for (int i = 0; i < inputLength; i++) {
            Object value = Array.get(input, i);
            if (value != null) {
                if (value.getClass().isArray()) {
                    readRecursive(output, value, counter);
                } else {
                    Array.set(output, counter.nextIndex(), value);
                }
            } else {
                SmartLog.e(TAG, "got exception");
            }
        }
    }

    /**
     * The output is walked and the input is indexed by the counter, so the nested output's shape
     * decides how many flat values are consumed.
     */
    private static void writeRecursive(Object output, Object input, Counter counter) {
        int outputLength = Array.getLength(output);
        for (int i = 0; i < outputLength; i++) {
            // For primitive leaf arrays Array.get returns a boxed wrapper that is never null, so
            // this read only tells sub-arrays apart from leaves.
            Object value = Array.get(output, i);
            if (value != null) {
                if (value.getClass().isArray()) {
                    writeRecursive(value, input, counter);
                } else {
                    Array.set(output, i, Array.get(input, counter.nextIndex()));
                }
            } else {
                SmartLog.e(TAG, "got exception");
            }
        }
    }

    private static class Counter {
        int count;

        Counter(int start) {
            count = start;
        }

        public int nextIndex() {
            return count++;
        }
    }
}
