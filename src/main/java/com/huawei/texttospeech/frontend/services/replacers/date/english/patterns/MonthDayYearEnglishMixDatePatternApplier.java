/*
 * Verbalizes a month name, a day and a year joined by slashes, such as "December/31/1990".
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * December/31/1990
 */
public class MonthDayYearEnglishMixDatePatternApplier extends AbstractEnglishDatePatternApplier {
    public MonthDayYearEnglishMixDatePatternApplier(
        final EnglishVerbalizer verbalizer, final int twoDigitCurrentYear, final Calendar calendar) {
        super(verbalizer, twoDigitCurrentYear, calendar);
        // Both slashes are required, and the year has three or four digits. Group 1 is the month,
        // group 2 the day and group 3 the year, so "December/31/1990" yields December, 31 and
        // 1990.
        init(StringHelper.newBuilder("(?<=\\W)")
                .append(monthReg).append("\\/(\\d{1,2})\\/(\\d{3,4})(?=\\W)").toString());
    }

    @Override
    public String replace(final Matcher matcher, final String specialNum) {
        // The day comes first even though the text is month-first, followed by the month number
        // and the year.
        return verbalizer.verbalizeDateMonthFirst(Integer.parseInt(matcher.group(2)),
            verbalizer.monthStr2Idx(matcher.group(1)), Integer.parseInt(matcher.group(3)));
    }
}
