/*
 * Speaks a three- or four-digit year that directly follows "w", "od" or "do" and a whitespace,
 * reading it through processDmy's year-only branch.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * year
 */
public class YearWithTypicalPrepositionsDateFormatPatternApplier extends AbstractPolishDatePatternApplier {
    public YearWithTypicalPrepositionsDateFormatPatternApplier(PolishVerbalizer verbalizer,
                                                                   int patternCategory, Calendar fixedDate) {
        super(verbalizer, patternCategory, fixedDate);

        // years like 1800, 2018, etc. at least 3 digits long
        // preceded by "w", "od" or "do"
        init(StringHelper.newBuilder("(?<=(?:[Oo]d|[Ww]|[dD]o)\\s)")
                .append("(\\d{3,4})-?(?:").append(verbalizer.ordinalSuffixReg()).append(")?")
                .append(verbalizer.standardPatternEnd()).toString());
    }

    @Override
    public String replace(Matcher matcher, String inputStr) {
        return processDmy(matcher, null, null, StringHelper.parseGroup(matcher, 1), inputStr);
    }
}
