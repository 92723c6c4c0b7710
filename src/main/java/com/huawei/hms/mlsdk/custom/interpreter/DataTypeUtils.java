/*
 * Maps an array's innermost element type to the numeric codes the interpreter switches on. Null or
 * non-array arguments are rejected with the exception built by newIllegalArgumentException. Any
 * other element type, boxed wrappers included, raises an MLException with code 3. isEqual is a
 * null-tolerant equality helper.
 */
package com.huawei.hms.mlsdk.custom.interpreter;

import com.huawei.hms.mlsdk.common.MLException;

/**
 * The Class to get data type
 *
 */
public class DataTypeUtils {
    // returns 1 for float, 2 for int, 3 for byte and 4 for long element arrays
    public static int getDataType(Object val) throws MLException {
        if (val == null) {
            throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_ArrayUtils", "getDataType input should not be null",
                "getDataType input should not be null");
        }
        if (!val.getClass().isArray()) {
            throw ErrorFactory.newIllegalArgumentException("MLCustModel_SDK_ArrayUtils", "getDataType input type should be array",
                "getDataType input type should be array");
        }

        Class<?> objectClass = val.getClass();
        // Strips every array level, so an int[][][] reduces to int and yields 2.
        while (objectClass != null && objectClass.isArray()) {
            objectClass = objectClass.getComponentType();
        }
        if (objectClass == null) {
            throw ErrorFactory.newMLException("MLCustModel_SDK_ArrayUtils", "Not support DataType", "Not supported data type",
                3);
        } else if (float.class.equals(objectClass)) {
            return 1;
        } else if (int.class.equals(objectClass)) {
            return 2;
        } else if (byte.class.equals(objectClass)) {
            return 3;
        } else if (long.class.equals(objectClass)) {
            return 4;
        }
        // A Float[] reaches here, since java.lang.Float is not float.class, and its canonical name
        // goes into the message. getCanonicalName can be null for local or anonymous classes, so a
        // generic message covers that case.
        String name = objectClass.getCanonicalName();
        if (name != null && !name.isEmpty()) {
            name = "not support primitive type :" + name;
        } else {
            name = "Not supported primitive type";
        }
        throw ErrorFactory.newMLException("MLCustModel_SDK_ArrayUtils", name, name, 3);
    }

    /**
     * Two nulls match through the reference check; a null first argument with a non-null second
     * gives false; otherwise the first argument's equals decides.
     */
    public static boolean isEqual(Object o1, Object o2) {
        if (o1 == o2) {
            return true;
        }
        if (o1 == null) {
            return false;
        }
        return o1.equals(o2);
    }
}
