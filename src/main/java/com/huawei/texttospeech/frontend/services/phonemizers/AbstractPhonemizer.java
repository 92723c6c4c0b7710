/*
 * Template for phonemizers: phonemize passes the text through preProcess, then the subclass's
 * doPhonemize, then postProcess, and both hooks return the text unchanged by default.
 */
package com.huawei.texttospeech.frontend.services.phonemizers;

public abstract class AbstractPhonemizer implements Phonemizer {
    /**
     * Kept for subclasses, which use it for words that are not handled natively.
     */
    public Phonemizer nonNativePhonemizer;

    public AbstractPhonemizer(Phonemizer phonemizer) {
        nonNativePhonemizer = phonemizer;
    }

    public abstract String doPhonemize(String input);

    public String preProcess(String text) { return text; }

    public String postProcess(String text) {
        return text;
    }

    @Override
    public String phonemize(String text) {
        return postProcess(doPhonemize(preProcess((text))));
    }
}
