/*
 * Turns day-first dates with a month name and a three- or four-digit year, such as "31st of
 * August, 1990", into spoken words through the verbalizer.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * 31 August, 1990
 */
public class DayMonthCommaYearEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {
    public DayMonthCommaYearEnglishDatePatternApplier(
        final EnglishVerbalizer verbalizer, final int twoDigitCurrentYear, final Calendar calendar) {
        super(verbalizer, twoDigitCurrentYear, calendar);
        // Group 1 is the day, group 4 the month name and group 5 the year; group 3 is the optional
        // "of ", and group 2 comes from ordinalSuffixReg. The lookarounds need a non-word
        // character on both sides, so a date at the very start or end of the text is not matched.
        init(StringHelper.newBuilder("(?<=\\W)(\\d{1,2})\\-?")
                .append(verbalizer.ordinalSuffixReg()).append("?\\s(of\\s)?").append(monthReg)
                .append("\\,?\\s(\\d{3,4})(?=\\W)").toString());
    }

    @Override
    public String replace(final Matcher matcher, final String specialNum) {
        return verbalizer.verbalizeDateDayFirst(Integer.parseInt(matcher.group(1)),
            verbalizer.monthStr2Idx(matcher.group(4)), Integer.parseInt(matcher.group(5)));
    }
}
