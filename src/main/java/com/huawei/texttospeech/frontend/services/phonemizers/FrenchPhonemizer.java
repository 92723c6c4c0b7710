/*
 * Returns French text unchanged as its phoneme string.
 */
package com.huawei.texttospeech.frontend.services.phonemizers;

public class FrenchPhonemizer implements Phonemizer {

    public FrenchPhonemizer() {
    }

    @Override
    public String phonemize(String text) {
        return text;
    }
}
