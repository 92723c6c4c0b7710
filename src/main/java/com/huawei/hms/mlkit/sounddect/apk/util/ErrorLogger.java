/*
 * Builds an error message in two steps: createMessage starts a builder from a prefix, then
 * logError appends the exception's message and passes the whole text to SmartLog.e with str.
 */
package com.huawei.hms.mlkit.sounddect.apk.util;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.io.IOException;

public class ErrorLogger {
    public static StringBuilder createMessage(String str) {
        return new StringBuilder().append(str);
    }

    public static void logError(IOException iOException, StringBuilder sb, String str) {
        sb.append(iOException.getMessage());
        SmartLog.e(str, sb.toString());
    }
}
