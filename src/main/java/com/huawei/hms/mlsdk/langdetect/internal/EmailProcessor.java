/*
 * Deletes tokens shaped as a local part, '@' and a dotted domain.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

/**
 * Removes e-mail addresses.
 */
public class EmailProcessor extends RegexReplaceProcessor {
    public EmailProcessor() {
        super("[\\w.+-]+@[\\w-]+(?:\\.[\\w-]+)+", "");
    }
}
