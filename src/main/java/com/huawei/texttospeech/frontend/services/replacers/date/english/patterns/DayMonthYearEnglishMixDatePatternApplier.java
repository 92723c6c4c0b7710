/*
 * Verbalizes a day, a month name and a year joined by slashes, such as "31/December/1990".
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * 31/December/1990
 */
public class DayMonthYearEnglishMixDatePatternApplier extends AbstractEnglishDatePatternApplier {
    public DayMonthYearEnglishMixDatePatternApplier(
        final EnglishVerbalizer verbalizer, final int twoDigitCurrentYear, final Calendar calendar) {
        super(verbalizer, twoDigitCurrentYear, calendar);
        // Both slashes are required, and the year must have three or four digits. Group 1 is the
        // day, group 2 the month and group 3 the year, so "31/December/1990" yields 31, December
        // and 1990.
        init(StringHelper.newBuilder("(?<=\\W)(\\d{1,2})\\/")
                .append(monthReg).append("\\/(\\d{3,4})(?=\\W)").toString());
    }

    @Override
    public String replace(final Matcher matcher, final String specialNum) {
        // The day goes first into verbalizeDateMonthFirst, followed by the month number and the
        // parsed year.
        return verbalizer.verbalizeDateMonthFirst(Integer.parseInt(matcher.group(1)),
            verbalizer.monthStr2Idx(matcher.group(2)), Integer.parseInt(matcher.group(3)));
    }
}
