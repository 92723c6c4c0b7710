/*
 * Common contract for Polish words that produce a form from InflectionalFeatures and report their
 * gender and whether they should be inflected.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish;

import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;

public interface Inflectable {

    GenderEuropean getGender();

    String inflect(InflectionalFeatures features);

    boolean shouldBeInflected();
}
