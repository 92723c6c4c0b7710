/*
 * Finds one 3–4 digit year after a listed preposition, comma or quote, such as "in 1849,", and
 * speaks it through verbalizeYear.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * Handles cases like "came over to America in 1849,"
 */
public class PrepositionYearChineseDatePatternApplier extends AbstractChineseDatePatternApplier {

    public PrepositionYearChineseDatePatternApplier(final ChineseVerbalizer verbalizer, final int styleShortYear,
        final Calendar cal) {
        super(verbalizer, styleShortYear, cal);
        // The lookahead needs two non-word characters or a space after the year. This leaves "in
        // 1849," matched but a year followed by a single closing character unmatched.
        init("(?<=\\W)(\\,|\\'|\\\"|through|early|until|Until|Through|From|from|Since|since|In|in"
            + "|of|Before|before|born|Born)\\s(\\d{3,4})(?=\\W{2}|\\s)");
    }

    @Override
    public String replaceMatch(final Matcher mr, final String string) {
        return mr.group(1) + " " + verbalizer.verbalizeYear(mr.group(2));
    }
}
