/*
 * Helpers that log a message under a tag and then return, rather than throw, a new exception, so
 * callers write "throw ErrorFactory...".
 */
package com.huawei.hms.mlsdk.custom.interpreter;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLException;

public class ErrorFactory {

    /**
     * The logged msg and the exception's errorMsg may differ; errorCode is passed to MLException
     * unchanged.
     */
    public static MLException newMLException(String tag, String msg, String errorMsg, int errorCode) {
        SmartLog.e(tag, msg);
        return new MLException(errorMsg, errorCode);
    }

    public static IllegalArgumentException newIllegalArgumentException(String tag, String msg,
                                                                 String errorMsg) {
        SmartLog.e(tag, msg);
        return new IllegalArgumentException(errorMsg);
    }
}
