/*
 * Forwards each call to the android.util.Log method of the same level, with the same tag, message
 * and throwable. Only the three-argument i adds a check before logging.
 */
package com.huawei.hms.ml.common.utils;

import android.util.Log;

/**
 * Logging of the ML modules over android.util.Log.
 */
public final class SmartLog {
    private SmartLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * @param sensitive true when the message may hold private data: it is then logged only when
     *                  debug logging is enabled for the tag
     */
    public static void i(String tag, String msg, boolean sensitive) {
        // A non-sensitive message always logs at info. A sensitive one is dropped unless the tag's
        // loggable level is DEBUG or lower.
        if (!sensitive || Log.isLoggable(tag, Log.DEBUG)) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
