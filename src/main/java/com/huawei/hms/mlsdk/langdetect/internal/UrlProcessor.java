package com.huawei.hms.mlsdk.langdetect.internal;

/**
 * Removes web addresses (http, https, ftp or www. links).
 */
public class UrlProcessor extends RegexReplaceProcessor {
    public UrlProcessor() {
        super("(?i)\\b(?:(?:https?|ftp)://|www\\.)\\S+", "");
    }
}
