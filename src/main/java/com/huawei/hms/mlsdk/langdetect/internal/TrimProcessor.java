/*
 * Strips leading and trailing characters up to U+0020, as String.trim does.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

/**
 * Removes the whitespace at both ends.
 */
public class TrimProcessor implements TextProcessor {
    @Override
    public String process(String text) {
        return text.trim();
    }
}
