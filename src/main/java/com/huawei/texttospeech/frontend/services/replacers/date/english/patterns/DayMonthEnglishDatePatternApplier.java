/*
 * Verbalizes a day followed by a month name with no year, such as "31 August" or "31st August".
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * 31 August
 */
public class DayMonthEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {
    public DayMonthEnglishDatePatternApplier(
        final EnglishVerbalizer verbalizer, final int twoDigitCurrentYear, final Calendar calendar) {
        super(verbalizer, twoDigitCurrentYear, calendar);
        // Group 1 is the day and group 3 the month, with ordinalSuffixReg supplying group 2. For
        // "31 August 1990" this regex would also match "31 August", so the appliers that take the
        // year must run first.
        init(StringHelper.newBuilder("(?<=\\W)(\\d{1,2})\\-?")
                .append(verbalizer.ordinalSuffixReg()).append("?\\s").append(monthReg).append("(?=\\W)").toString());
    }

    @Override
    public String replace(final Matcher matcher, final String specialNum) {
        // monthStr2Idx turns the month name into the month number, which is passed after the
        // parsed day.
        return verbalizer.verbalizeDayDayFirst(Integer.parseInt(matcher.group(1)),
            verbalizer.monthStr2Idx(matcher.group(3)));
    }
}
