/*
 * Verbalizes a month name followed by a range of days, such as "August 30-31", as one spoken
 * range.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * August 30-31
 */
public class DayMonthRangeEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {
    public DayMonthRangeEnglishDatePatternApplier(
        final EnglishVerbalizer verbalizer, final int twoDigitCurrentYear, final Calendar calendar) {
        super(verbalizer, twoDigitCurrentYear, calendar);
        // Group 1 is the month and groups 2 and 3 are the first and last day. Only an ASCII hyphen
        // counts as the dash, with at most one space on each side. There is no lookbehind, so
        // nothing has to come before the month name.
        init(monthReg + "\\s(\\d{1,2})\\s?-\\s?(\\d{1,2})(?=\\W)");
    }

    @Override
    public String replace(final Matcher matcher, final String specialNum) {
        // The argument order is the first day, then the last day, then the month number.
        return verbalizer.verbalizeDateDayRange(Integer.parseInt(matcher.group(2)),
            Integer.parseInt(matcher.group(3)), verbalizer.monthStr2Idx(matcher.group(1)));
    }
}
