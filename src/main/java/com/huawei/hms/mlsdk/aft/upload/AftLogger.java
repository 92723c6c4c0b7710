/*
 * Forwards every call to SmartLog at debug, info or error level; the short and long names are
 * aliases.
 */
package com.huawei.hms.mlsdk.aft.upload;

import com.huawei.hms.ml.common.utils.SmartLog;

/**
 * Logging of audio file transcription, over SmartLog. The short and long names log alike.
 */
public final class AftLogger {
    private AftLogger() {
    }

    public static void d(String tag, String msg) {
        SmartLog.d(tag, msg);
    }

    /**
     * The throwable is added to the message only as its string form; unlike the three-argument
     * error, its stack trace is not passed on.
     */
    public static void d(String tag, String msg, Throwable tr) {
        SmartLog.d(tag, msg + ": " + tr);
    }

    public static void debug(String tag, String msg) {
        SmartLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        SmartLog.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        SmartLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        SmartLog.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        SmartLog.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        SmartLog.e(tag, msg, tr);
    }

    /**
     * @param isError true logs an error, false an info line
     */
    public static void log(String tag, String msg, boolean isError) {
        // Lets a caller pick the level from a flag instead of branching itself.
        if (isError) {
            SmartLog.e(tag, msg);
        } else {
            SmartLog.i(tag, msg);
        }
    }
}
