/*
 * Verbalizes a month-first date with a day and a year, such as "August 31st, 1990" or "August 31
 * 1990".
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * August 31 style, 1990
 */
public class MonthDayCommaYearEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {
    public MonthDayCommaYearEnglishDatePatternApplier(
        final EnglishVerbalizer verbalizer, final int twoDigitCurrentYear, final Calendar calendar) {
        super(verbalizer, twoDigitCurrentYear, calendar);
        // Group 1 is the month, group 2 the day and group 4 the year, with ordinalSuffixReg
        // supplying group 3. The comma is optional, but a space must come before the year.
        init(StringHelper.newBuilder("(?<=\\W)").append(monthReg).append("\\s(\\d{1,2})")
                .append(verbalizer.ordinalSuffixReg()).append("?\\,?\\s(\\d{3,4})(?=\\W)").toString());
    }

    @Override
    public String replace(final Matcher matcher, final String specialNum) {
        // For "August 31st, 1990", this passes 31, August's month number and 1990.
        return verbalizer.verbalizeDateMonthFirst(Integer.parseInt(matcher.group(2)),
            verbalizer.monthStr2Idx(matcher.group(1)), Integer.parseInt(matcher.group(4)));
    }
}
