/*
 * Rewrites a range between two month-first dates, each with a day and a year, by replacing the
 * dash between them with " to ". The dates themselves are left as written.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * August 30th, 1999—December 31st, 1999
 */
public class MonthDayYearRangeEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {
    public MonthDayYearRangeEnglishDatePatternApplier(
        final EnglishVerbalizer verbalizer, final int twoDigitCurrentYear, final Calendar calendar) {
        super(verbalizer, twoDigitCurrentYear, calendar);
        init(StringHelper.newBuilder("((?<=\\W)")
                .append(monthReg).append("\\s(\\d{1,2})")
                .append(verbalizer.ordinalSuffixReg()).append("?\\,?\\s(\\d{3,4})\\s?(\u2014|-|\u2013)\\s?")
                .append(monthReg).append("\\s(\\d{1,2})")
                .append(verbalizer.ordinalSuffixReg()).append("?\\,?\\s(\\d{3,4})(?=\\W))").toString());
    }

    /**
     * Replaces the dash between the two dates with " to "
     *
     * @param matcher
     *            matcher
     * @param specialNum
     *            specialNum
     * @return string with the date format
     */
    @Override
    public String replace(final Matcher matcher, final String specialNum) {
        // group(0) is the whole matched range, with both dates and the dash.
        final String date = matcher.group(0);
        if (date == null) {
            return "";
        }
        // Every dash in the matched text, together with one optional space on each side, becomes "
        // to ". So "August 30th, 1999—December 31st, 1999" becomes "August 30th, 1999 to December
        // 31st, 1999".
        return date.replaceAll("\\s?(\u2014|-|\u2013)\\s?", " to ");
    }
}
