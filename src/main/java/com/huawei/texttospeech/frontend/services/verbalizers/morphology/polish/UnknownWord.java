/*
 * Inflectable that leaves a word as given: it reports masculine, and shouldBeInflected returns
 * false, so setForm returns the input unchanged; inflect returns the stored lemma.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish;

import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;

public class UnknownWord implements Inflectable {

    public String lemma;

    public UnknownWord(String lemma) {
        this.lemma = lemma;
    }

    @Override
    public GenderEuropean getGender() {
        return GenderEuropean.MASCULINE;
    }

    @Override
    public String inflect(InflectionalFeatures inflectionalFeatures) {
        return lemma;
    }

    @Override
    public boolean shouldBeInflected() {
        return false;
    }
}
