package com.huawei.hms.mlsdk.custom;

/**
 * Class that defines the types supported by the input and output of the custom model.
 */
public class MLModelDataType {
    /**
     * Type identifier who is supported by float32.
     */
    public static final int FLOAT32 = 1;

    /**
     * Type identifier who is supported by int32.
     */
    public static final int INT32 = 2;

    /**
     * Type identifier who is supported by Byte type.
     */
    public static final int BYTE = 3;

    /**
     * Type identifier who is supported by long type.
     */
    public static final int LONG = 4;

    // Prevent users from instantiating this class
    private MLModelDataType() {
    }
}
