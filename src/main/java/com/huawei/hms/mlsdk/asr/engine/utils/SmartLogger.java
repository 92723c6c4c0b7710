/*
 * Thin static logging facade: each level method passes its tag, message and optional throwable
 * straight to SmartLog at the same level, with no filtering or formatting of its own.
 */
package com.huawei.hms.mlsdk.asr.engine.utils;

import com.huawei.hms.ml.common.utils.SmartLog;

/**
 * Logging of the speech recognition engine and its callers, over SmartLog.
 */
public final class SmartLogger {
    private SmartLogger() {
    }

    public static void d(String tag, String msg) {
        SmartLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        SmartLog.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        SmartLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        SmartLog.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        SmartLog.e(tag, msg, tr);
    }
}
