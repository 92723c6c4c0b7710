/*
 * Thin wrapper that sends every SDK log line to SmartLog at the matching level: debug to d, info
 * to i, warn to w and error to e. Tag and message pass through unchanged.
 */
package com.huawei.hms.mlsdk.synthesis;

import com.huawei.hms.ml.common.utils.SmartLog;

/**
 * Log of the speech synthesis SDK, over SmartLog.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        SmartLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        SmartLog.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        SmartLog.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        SmartLog.e(tag, msg);
    }
}
