/*
 * Tells whether a Desinence affix attaches to the lemma or to the stem.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish;

public enum AffixationType {
    LEMMA,
    STEM
}
