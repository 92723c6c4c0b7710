/*
 * Speaks a period written as a number ending in zero followed by a dot, such as "1990.", as an
 * ordinal whose number category is set to PLURAL_NUMBER.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern;

import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * in the 90s
 * century period
 * pattern is 1900. etc
 */
public class YearPeriodDateFormatPatternApplier extends AbstractPolishDatePatternApplier {

    public static final int PLURAL_NUMBER = 2;

    public YearPeriodDateFormatPatternApplier(PolishVerbalizer verbalizer, int patternCategory, Calendar fixedDate) {
        super(verbalizer, patternCategory, fixedDate);

        // e.g. 1960., 1990., etc
        init(verbalizer.standardPatternStart() + "([1-9]\\d{0,2}0)\\." + verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String inputStr) {
        PolishMetaNumber meta = new PolishMetaNumber();
        meta.setCardinal(false);
        meta.setNumber(PLURAL_NUMBER);

        return verbalizer.verbalizeInteger(matcher.group(1), meta);
    }
}
