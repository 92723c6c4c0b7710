package com.huawei.texttospeech.frontend.services.phonemizers;

public class SpanishPhonemizer implements Phonemizer {

    /**
     * Has no state; phonemize returns the input unchanged.
     */
    public SpanishPhonemizer() {
    }

    @Override
    public String phonemize(String text) {
        return text;
    }
}
