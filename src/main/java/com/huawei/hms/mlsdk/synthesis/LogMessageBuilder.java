/*
 * Two identical factories that start a StringBuilder with the given text, so a message can be
 * appended to before it is logged.
 */
package com.huawei.hms.mlsdk.synthesis;

/**
 * Starts the builders of log messages.
 */
public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    public static StringBuilder build(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }
}
