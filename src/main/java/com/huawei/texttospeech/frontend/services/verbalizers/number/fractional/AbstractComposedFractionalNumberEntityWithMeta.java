/*
 * Holds a fraction whose numerator and denominator are composed numbers, and rejects at
 * construction any denominator whose integer value is not strictly between one and the given upper
 * bound. Subclasses build their verbalization on the public fields set here.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.fractional;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.VerbalizableEntityWithMeta;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;

import java.util.Locale;

public abstract class AbstractComposedFractionalNumberEntityWithMeta<TMeta extends TokenMetaNumber>
    implements VerbalizableEntityWithMeta<TMeta> {
    public static final int MIN_DENOMINATOR_VALUE = 1;
    public final int maxDenominatorValue;
    public final ComposedNumber numerator;
    public final ComposedNumber denominator;

    public AbstractComposedFractionalNumberEntityWithMeta(ComposedNumber numerator,
        ComposedNumber denominator, int maxDenominatorValue) {
        super();
        this.numerator = numerator;
        this.maxDenominatorValue = maxDenominatorValue;
        // Both ends are exclusive. With a bound of 100, denominators of 1 or 100 throw, and 2
        // through 99 are accepted. The denominator field is assigned only after this check passes.
        // The numerator is never range-checked.
        if (denominator.integerValue() >= maxDenominatorValue ||
            denominator.integerValue() <= MIN_DENOMINATOR_VALUE) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                "Denominator is supposed to be strictly bigger then one and " +
                    "strictly smaller then %d.", maxDenominatorValue));
        }
        this.denominator = denominator;
    }
}
