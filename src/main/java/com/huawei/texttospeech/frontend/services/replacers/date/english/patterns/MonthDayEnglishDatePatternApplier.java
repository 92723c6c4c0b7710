/*
 * Verbalizes a month name followed by a day with no year, such as "August 31" or "August 31st".
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * August 31 style
 */
public class MonthDayEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {
    public MonthDayEnglishDatePatternApplier(
        final EnglishVerbalizer verbalizer, final int twoDigitCurrentYear, final Calendar calendar) {
        super(verbalizer, twoDigitCurrentYear, calendar);
        // Group 1 is the month, group 2 the day and group 3 the ordinal suffix; an optional hyphen
        // may sit between the day and the suffix. A following comma satisfies the lookahead, so in
        // "August 31, 1990" the part "August 31" would match.
        init(StringHelper.newBuilder("(?<=\\W)")
                .append(monthReg).append("\\s(\\d{1,2})\\-?")
                .append(verbalizer.ordinalSuffixReg()).append("?(?=\\W)").toString());
    }

    @Override
    public String replace(final Matcher matcher, final String specialNum) {
        // The parsed day goes first, followed by the month number from monthStr2Idx.
        return verbalizer.verbalizeDayMonthFirst(Integer.parseInt(matcher.group(2)),
            verbalizer.monthStr2Idx(matcher.group(1)));
    }
}
