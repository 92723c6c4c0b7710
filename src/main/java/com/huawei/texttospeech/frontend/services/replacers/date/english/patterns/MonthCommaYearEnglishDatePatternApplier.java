/*
 * Verbalizes a month name followed by a three- or four-digit year, with an optional comma, such as
 * "August, 1991". The month stays a word and the year is spoken.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * August 1991
 */
public class MonthCommaYearEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {
    /**
     * Field initializers run after the super constructor returns, so monthReg is already set when
     * this pattern is compiled.
     */
    public Pattern monthRegPattern = Pattern.compile(monthReg);

    public MonthCommaYearEnglishDatePatternApplier(
        final EnglishVerbalizer verbalizer, final int twoDigitCurrentYear, final Calendar calendar) {
        super(verbalizer, twoDigitCurrentYear, calendar);
        // Group 1 wraps both the month and the year; group 2 is the month name and group 3 the
        // year.
        init(StringHelper.newBuilder("(?<=\\W)(").append(monthReg)
                .append("\\,?\\s(\\d{3,4}))(?=\\W)").toString());
    }

    @Override
    public String replace(final Matcher matcher, final String specialNum) {
        final Matcher monthRegMatcher = monthRegPattern.matcher(matcher.group(2));
        // If the month regex finds no month inside group 2, the matched text comes back unchanged.
        if (!monthRegMatcher.find()) {
            return matcher.group();
        }
        // The minus one turns the month number from monthStr2Idx into an array index. The name is
        // taken from monthNames() instead of the match, and the comma is dropped: "August, 1991"
        // becomes "August " followed by verbalizeYear("1991").
        return verbalizer.monthNames()[verbalizer.monthStr2Idx(matcher.group(2)) - 1]
                + " " + verbalizer.verbalizeYear(matcher.group(3));
    }
}
