/*
 * Deletes punctuation and symbol characters of any script, for example '€', '+' and most emoji.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

/**
 * Removes punctuation marks and symbols of every script.
 */
public class PunctuationProcessor extends RegexReplaceProcessor {
    public PunctuationProcessor() {
        super("[\\p{P}\\p{S}]+", "");
    }
}
