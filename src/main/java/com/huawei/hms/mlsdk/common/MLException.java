/*
 * Checked exception that carries a caller-chosen numeric error code next to the message, read back
 * with getErrCode.
 */
package com.huawei.hms.mlsdk.common;

/**
 * Checked exception of the ML SDK: a message and the error code the callers choose.
 */
public class MLException extends Exception {
    private final int errCode;

    public MLException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
