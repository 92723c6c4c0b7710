/*
 * Deletes runs of decimal digits in any script and leaves no gap.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

/**
 * Removes digits of every script.
 */
public class DigitProcessor extends RegexReplaceProcessor {
    public DigitProcessor() {
        super("\\p{Nd}+", "");
    }
}
