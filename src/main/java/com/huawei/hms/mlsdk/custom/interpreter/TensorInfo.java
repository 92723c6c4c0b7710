package com.huawei.hms.mlsdk.custom.interpreter;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLException;

import java.util.Arrays;

/**
 * It is a read-only tensor information
 */
public class TensorInfo {
    /** data type */
    private final int dataType;

    /** Tensor Shape */
    private final int[] dimensions;

    /**
     * @param dataType  data type
     * @param dimension Tensor Shape
     */
    public TensorInfo(int dataType, int[] dimension) {
        // Rejects a null shape, an empty shape, or any dimension that is not positive. Each case
        // throws IllegalArgumentException.
        if (dimension == null) {
            throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_InterpretImpl", "shape dimen should not be null",
                    "shape dimen should not be null");
        }
        if (dimension.length <= 0) {
            throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_InterpretImpl", "dimen length should not be zero",
                    "dimen length should not be zero");
        }
        for (int item : dimension) {
            if (item <= 0) {
                throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_InterpretImpl", "dimen item should large than zero",
                        "dimen item should large than zero");
            }
        }
        this.dataType = dataType;
        // The shape is copied, so later changes to the caller's array do not affect this object.
        this.dimensions = Arrays.copyOf(dimension, dimension.length);
    }

    /**
     * Get the byte size of the Tensor
     *
     * @return the byte size of the Tensor
     */
    public int getByteSize() throws MLException {
        int size = 1;

        // element size in bytes for each data type code
        switch (dataType) {
            case 1:
            case 2:
                size = 4;
                break;
            case 4:
                size = 8;
                break;
            case 3:
                size = 1;
                break;
            default:
                SmartLog.e("MLCustModel_SDK_InterpretImpl", "Not supported data type: " + dataType);
                throw new MLException("Not supported data type: " + dataType, 3);
        }

        for (int element : dimensions) {
            size *= element;
        }
        return size;
    }

    /**
     * @return the data type
     */
    public int getDataType() {
        return dataType;
    }

    /**
     * @return a copy of the tensor shape
     */
    public int[] getDimensions() {
        return dimensions.clone();
    }
}
