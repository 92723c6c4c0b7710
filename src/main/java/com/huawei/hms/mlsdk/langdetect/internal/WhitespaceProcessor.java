/*
 * Collapses runs of ASCII whitespace to one space; \s here does not match no-break or other
 * Unicode spaces.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

/**
 * Turns every run of whitespace (tabs, line breaks) into one space.
 */
public class WhitespaceProcessor extends RegexReplaceProcessor {
    public WhitespaceProcessor() {
        super("\\s+", " ");
    }
}
