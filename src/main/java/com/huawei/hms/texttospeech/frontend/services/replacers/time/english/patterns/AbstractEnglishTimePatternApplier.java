/*
 * Shared helpers for English time appliers. They turn regex groups into numbers for the English
 * verbalizer's three forms: am/pm clock times, plain clock times, and minute, second and
 * millisecond durations. Each helper returns the whole match text if a group fails to parse or the
 * verbalizer rejects the values.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public abstract class AbstractEnglishTimePatternApplier extends AbstractTimePatternApplier<EnglishVerbalizer> {

    /**
     * Joins the two verbalized ends of a range, and its spaces keep the words apart.
     */
    public static final String RANGE_WORD = " to ";

    /**
     * Accepts all-lowercase or all-uppercase markers, with or without dots. Mixed case such as
     * "Pm" is not listed.
     */
    public static final String PM_AM_REG = "(pm|am|PM|AM|p\\.m\\.|a\\.m\\.|P\\.M\\.|A\\.M\\.)";

    public AbstractEnglishTimePatternApplier(EnglishVerbalizer verbalizer) {
        super(verbalizer);
    }

    public String processPmamTime(Matcher matcher, int hoursGroupNumber,
                                     int minutesGroupNumber, int pmamGroupNumber) {
        try {
            Integer hour = Integer.valueOf(matcher.group(hoursGroupNumber));
            // Unlike verbalizeTimeMatch, this helper does not check for -1, so the minutes group
            // must exist in the pattern. Only a group that did not take part in the match yields
            // null.
            Integer minutes = matcher.group(minutesGroupNumber) == null ? null : Integer.valueOf(matcher.group(minutesGroupNumber));
            String dayPart = matcher.group(pmamGroupNumber);
            return verbalizer.verbalizeTimeAmPm(hour, minutes, dayPart);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

    public String processTime(Matcher matcher, int hoursGroupNumber, int minutesGroupNumber) {
        try {
            Integer hour = Integer.valueOf(matcher.group(hoursGroupNumber));
            Integer minutes = matcher.group(minutesGroupNumber) == null ? null : Integer.valueOf(matcher.group(minutesGroupNumber));
            return verbalizer.verbalizeTime(hour, minutes);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

    /**
     * The fraction group is parsed as written, so "1:25.38" passes 1, 25 and 38 to
     * verbalizeMinutes.
     */
    public String processMinTime(Matcher matcher, int minutesGroupNumber, int secondsGroupNumber, int millisecondsGroupNumber) {
        try {
            Integer minutes = Integer.valueOf(matcher.group(minutesGroupNumber));
            Integer seconds = matcher.group(secondsGroupNumber) == null ? null : Integer.valueOf(matcher.group(secondsGroupNumber));
            Integer milliseconds = matcher.group(millisecondsGroupNumber) == null ? null : Integer.valueOf(matcher.group(millisecondsGroupNumber));
            return verbalizer.verbalizeMinutes(minutes, seconds, milliseconds);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }
}
