/*
 * Cleans text before language detection by running it through a fixed six-step pipeline that is
 * built anew on each call.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

/**
 * Prepares text for language detection by running it through a chain of processors.
 */
public class TextPreprocessor {
    /**
     * Runs the text through the processor chain.
     *
     * @param sourceText The raw text
     * @return processed text
     */
    public static String preprocess(String sourceText){
        String result;
        TextPipeline pipeline = new TextPipeline();
        // Order matters: URLs and emails are removed before punctuation stripping would break them
        // up, and trimming runs last.
        pipeline.add(new WhitespaceProcessor()).add(new UrlProcessor()).add(new EmailProcessor())
                .add(new DigitProcessor()).add(new PunctuationProcessor()).add(new TrimProcessor());
        // For example "Hi\t\tthere 42 times!" becomes "Hi there 42 times!", then "Hi there
        // times!", and in the end "Hi there  times"; the double space stays because whitespace
        // collapsing runs first.
        result = pipeline.process(sourceText);

        return result;
    }
}
