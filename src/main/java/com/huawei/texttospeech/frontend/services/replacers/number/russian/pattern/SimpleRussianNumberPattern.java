/*
 * Speaks a bare run of digits lying between two non-digit characters as a masculine nominative
 * integer with the flag true.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.russian.pattern;

import com.huawei.texttospeech.frontend.services.tokens.RussianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.regex.Matcher;

public class SimpleRussianNumberPattern extends AbstractRussianNumberPatternApplier {

    public SimpleRussianNumberPattern(RussianVerbalizer verbalizer) {
        super(verbalizer);
        // Both lookarounds need a real non-digit character, so digits at the very start or very
        // end of the text never match, and the neighbouring characters are not replaced.
        init("(?<=\\D)\\d+(?=\\D)");
    }

    @Override
    public String replace(Matcher matcher, String tokenValue) {
        String numberText = matcher.group(0);
        return verbalizer.verbalizeInteger(numberText,
                new RussianMetaNumber(true, GenderEuropean.MASCULINE, CaseRussian.NOMINATIVE));
    }

}
