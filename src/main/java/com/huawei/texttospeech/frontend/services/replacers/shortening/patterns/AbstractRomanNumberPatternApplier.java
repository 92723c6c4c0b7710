/*
 * Generic base that ties a Roman-numeral applier to its verbalizer type through the
 * AbstractPatternApplier constructor. It gives subclasses one helper that turns a captured numeral
 * into an Integer through CommonRomanNumberEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.patterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.romannumber.CommonRomanNumberEntity;

/**
 * Base of the appliers that read Roman numerals (and the shortenings next to them) as words.
 */
public abstract class AbstractRomanNumberPatternApplier<TVerbalizer extends Verbalizer>
        extends AbstractPatternApplier<TVerbalizer> {

    public AbstractRomanNumberPatternApplier(TVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * Value of a Roman numeral, e.g. "XIV" gives 14; null for null.
     */
    public Integer romanNumberStringToInteger(String roman) {
        // Lets a subclass pass an optional group straight in: Matcher.group returns null for a
        // group that took no part in the match, and this gives null back instead of throwing.
        if (roman == null) {
            return null;
        }
        return CommonRomanNumberEntity.romanToInteger(roman);
    }
}
