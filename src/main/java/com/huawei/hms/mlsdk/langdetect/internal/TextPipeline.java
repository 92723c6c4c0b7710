/*
 * Ordered chain of text steps: process feeds each step the previous output, so an empty chain
 * returns the input unchanged and a step added twice runs twice.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a text through processors in the order they were added.
 */
public class TextPipeline {
    private final List<TextProcessor> processors = new ArrayList<>();

    public TextPipeline add(TextProcessor processor) {
        processors.add(processor);
        return this;
    }

    public String process(String text) {
        String result = text;
        for (TextProcessor processor : processors) {
            result = processor.process(result);
        }
        return result;
    }
}
