/*
 * Log-text helpers. newBuilder starts a builder with a value, and appendAndLog appends an
 * exception message and logs the result as an error.
 */
package com.huawei.hms.mlsdk.aft.upload;

import java.io.IOException;

public class StringBuilderUtils {
    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static void appendAndLog(IOException e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        AftLogger.error(tag, sb.toString());
    }
}
