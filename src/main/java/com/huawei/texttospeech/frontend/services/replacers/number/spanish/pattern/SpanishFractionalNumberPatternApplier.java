package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.replacers.number.commonpatterns.AbstractFractionNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.fractional.AbstractFractionalNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.fractional.SpanishFractionalNumberEntity;

/**
 * Fractional pattern for Spanish. Checks text for fractional entity and changes it according
 * to declension rules.
 *
 **/
public class SpanishFractionalNumberPatternApplier extends AbstractFractionNumberPatternApplier<SpanishVerbalizer> {

    /**
     * Fractional pattern constructor for Spanish language.
     *
     * @param verbalizer verbalizer.
     */
    public SpanishFractionalNumberPatternApplier(SpanishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public AbstractFractionalNumberEntity initilizeFractionalNumberEntity(int integerEnding, int fractionalEnding) {
        // The endings are passed through to the Spanish entity unchanged, together with this
        // verbalizer's number converter.
        return new SpanishFractionalNumberEntity(verbalizer.numberToWords(), integerEnding, fractionalEnding);
    }
}
