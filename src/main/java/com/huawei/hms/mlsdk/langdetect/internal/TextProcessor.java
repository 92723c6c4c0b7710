package com.huawei.hms.mlsdk.langdetect.internal;

/**
 * One step of the text preparation before language detection.
 */
public interface TextProcessor {
    /**
     * @param text the text so far
     * @return the text after this step
     */
    String process(String text);
}
