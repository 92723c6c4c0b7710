/*
 * Maps any exception thrown during a language request to an MLException, so callers handle one
 * exception type that carries a numeric code.
 */
package com.huawei.hms.ml.language.common.utils;

import com.huawei.hms.mlsdk.common.MLException;

/**
 * Turns any failure of a language service into the MLException its callers throw.
 */
public final class ExceptionUtils {
    /**
     * Error code of an argument the service refuses.
     */
    private static final int INVALID_ARGUMENT = 5;

    /**
     * Error code of any other failure.
     */
    private static final int INNER = 2;

    private ExceptionUtils() {
    }

    /**
     * An MLException is returned as it is; an IllegalArgumentException becomes code 5 and any
     * other exception code 2, both with the exception's message.
     */
    public static MLException getMlException(Exception e) {
        // Checked first, so an MLException keeps its own code instead of being wrapped again.
        if (e instanceof MLException) {
            return (MLException) e;
        }
        if (e instanceof IllegalArgumentException) {
            return new MLException(e.getMessage(), INVALID_ARGUMENT);
        }
        // Example: an IllegalStateException with the message "closed" becomes an MLException with
        // the message "closed" and code 2.
        return new MLException(e.getMessage(), INNER);
    }
}
