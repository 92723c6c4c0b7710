/*
 * Turns digits followed by an ordinal suffix into words. It parses the digits to a long and calls
 * the verbalizer's number-to-words converter with the flag false, masculine, nominative.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.russian.pattern;

import com.huawei.texttospeech.frontend.services.tokens.RussianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class OrdinalRussianNumberPattern extends AbstractRussianNumberPatternApplier {

    public OrdinalRussianNumberPattern(RussianVerbalizer verbalizer) {
        super(verbalizer);
        // The start and end fragments come from the verbalizer and wrap group 1, the digits, and
        // group 2, the suffix matched by the verbalizer's ordinal suffix pattern.
        String regex = String.format(Locale.ENGLISH, "%s(\\d+)(%s)%s", 
                verbalizer.standardPatternStart(),
                verbalizer.ordinalSuffixReg(), 
                verbalizer.standardPatternEnd());
        init(regex);
    }

    @Override
    public String replace(Matcher matcher, String tokenValue) {
        // Long.parseLong throws NumberFormatException for a digit run past the long range, for
        // example twenty nines.
        return verbalizer.numberToWords().convert(Long.parseLong(matcher.group(1)),
                new RussianMetaNumber(false, GenderEuropean.MASCULINE, CaseRussian.NOMINATIVE));
    }

}
