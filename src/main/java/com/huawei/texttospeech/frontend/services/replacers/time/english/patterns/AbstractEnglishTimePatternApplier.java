/*
 * Adds English helpers to the time applier base. Each helper reads hours, minutes and then seconds
 * or an am/pm marker from numbered groups and passes them to an EnglishVerbalizer method. All
 * three fall back to the whole matched text when a group won't parse or the verbalizer throws
 * IllegalArgumentException. Range subclasses call a helper twice and join the results with
 * RANGE_WORD.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public abstract class AbstractEnglishTimePatternApplier extends AbstractTimePatternApplier<EnglishVerbalizer> {
    /**
     * Upper- or lower-case am/pm, with or without dots. This is one capturing group, and the group
     * indexes in subclasses count it.
     */
    public static final String PM_AM_REG = "(pm|am|PM|AM|p\\.m\\.|a\\.m\\.|P\\.M\\.|A\\.M\\.)";
    /**
     * Padded with spaces because range output is built by plain string concatenation.
     */
    public static final String RANGE_WORD = " to ";

    public AbstractEnglishTimePatternApplier(final EnglishVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * Unlike verbalizeTimeMatch, -1 is not a valid index here: every index must name a real group.
     * Only a group that took no part in the match becomes null.
     */
    public String processMinTime(Matcher matcher, int hoursIndex, int minutesIndex, int secondsIndex) {
        try {
            Integer hours = Integer.valueOf(matcher.group(hoursIndex));
            Integer minutes = (matcher.group(minutesIndex) == null) ? null : Integer.valueOf(matcher.group(minutesIndex));
            Integer seconds = (matcher.group(secondsIndex) == null) ? null : Integer.valueOf(matcher.group(secondsIndex));
            return verbalizer.verbalizeMinutes(hours, minutes, seconds);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

    public String processPmamTime(Matcher matcher, int groupHoursIndex, int groupMinutesIndex, int groupPmOrAmIndex) {
        try {
            Integer hours = Integer.valueOf(matcher.group(groupHoursIndex));
            Integer minutes = (matcher.group(groupMinutesIndex) == null) ? null : Integer.valueOf(matcher.group(groupMinutesIndex));
            // The marker is passed as written, e.g. "p.m." or "PM". It is null when an optional
            // marker group is absent.
            String pmOrAm = matcher.group(groupPmOrAmIndex);
            return verbalizer.verbalizeTimeAmPm(hours, minutes, pmOrAm);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

    public String processTime(Matcher matcher, int groupHoursIndex, int groupMinutesIndex) {
        try {
            Integer hours = Integer.valueOf(matcher.group(groupHoursIndex));
            Integer minutes = (matcher.group(groupMinutesIndex) == null) ? null : Integer.valueOf(matcher.group(groupMinutesIndex));
            return verbalizer.verbalizeTimeNoAmPm(hours, minutes);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }
}
