/*
 * Speaks a month word followed by a year, such as "marca 2018", keeping the month word as written
 * and reading the year as an ordinal in the genitive. It bypasses processDmy, so no context
 * prediction or date check takes place.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern;

import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * date like marca 2018
 * only written-month year
 */
public class WrittenMonthYearDateFormatPatternApplier extends AbstractPolishDatePatternApplier {

    public WrittenMonthYearDateFormatPatternApplier(PolishVerbalizer verbalizer,
                                                          int patternCategory, Calendar fixedDate) {
        super(verbalizer, patternCategory, fixedDate);
        // There is no standard pattern start here. Group 1 is the month word from monthReg and
        // group 2 is the year, with an optional ordinal suffix after it.
        init(monthReg + "\\s(\\d{3,4})-?(?:" + verbalizer.ordinalSuffixReg() + ")?"
                + verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String inputStr) {
        // year as an ordinal in genitive case
        PolishMetaNumber meta = new PolishMetaNumber();
        meta.setCardinal(false);
        meta.setCase(CaseEuropean.GEN);

        // Only the digits of group 2 are verbalized, so any suffix inside the match is dropped
        // from the output.
        return matcher.group(1) + " " + verbalizer.verbalizeInteger(matcher.group(2), meta);
    }
}
