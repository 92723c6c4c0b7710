/*
 * Verbalizes a range of two coordinates, each with degrees, optional minutes and seconds, and a
 * trailing direction letter, such as 45°30'N - 46°N. The constructor builds its own regex. replace
 * runs the inherited single-coordinate replace twice on the same match: first with the parent's
 * group indices pointed at the start coordinate, then at the end coordinate. verbalizeSimpleRange
 * joins the two results.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Italian implementation for geo coordinates range replacement
 */
public class ItalianGeoCoordinatesRangePattern extends ItalianGeoCoordinatesAfterPattern {
    // Groups offset
    public static final int START_DEGREE_GROUP = 1;
    /**
     * Each coordinate spans seven capturing groups: degrees, the minutes wrapper, minutes, the
     * seconds wrapper, seconds, the seconds fraction and the direction. So minutes and seconds sit
     * two groups apart, and the end coordinate starts seven groups later, at group 8.
     */
    public static final int START_MINUTES_GROUP = START_DEGREE_GROUP + 2;
    public static final int START_SECONDS_GROUP = START_MINUTES_GROUP + 2;
    public static final int START_DIRECTION_GROUP = START_SECONDS_GROUP + 2;

    public static final int END_DEGREE_GROUP = START_DEGREE_GROUP + 7;
    public static final int END_MINUTES_GROUP = START_MINUTES_GROUP + 7;
    public static final int END_SECONDS_GROUP = START_SECONDS_GROUP + 7;
    public static final int END_DIRECTION_GROUP = START_DIRECTION_GROUP + 7;

    /**
     * Constructor
     *
     * @param itVerbalizer instance of Italian verbalizer
     */
    public ItalianGeoCoordinatesRangePattern(final ItalianVerbalizer itVerbalizer) {
        super(itVerbalizer);

        // Marks the direction letter as following the numbers, as in the regex below.
        setDirectionBefore(false);
        // The map keys supply the N, S, O and E alternatives; their order is not fixed, but each
        // key is one letter, so the order does not change what matches.
        String direction = StringUtils.join("|", symbolToDirectionMap().keySet());

        init(String.format(
            Locale.ENGLISH,
            "%s%s\\s?(%s)\\s?(?:-{1,2}|–)\\s?%s\\s?(%s)%s",
            verbalizer.standardPatternStart(),
            "(\\d{1,3})\\s?°(\\s?(\\d{1,2})\\s?\\'(\\s?(\\d{1,2}([\\.\\,]\\d+)?)\\s?[\"″])?)?",
            direction,
            "(\\d{1,3})\\s?°(\\s?(\\d{1,2})\\s?\\'(\\s?(\\d{1,2}([\\.\\,]\\d+)?)\\s?[\"″])?)?",
            direction,
            verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(final Matcher matcher, final String input) {
        Objects.requireNonNull(matcher);
        // The group indices are mutable state of the instance, so they must be set before each
        // inherited replace call; the second set overwrites the first and leaves the instance
        // pointed at the end coordinate.
        setDegreeNumberIndex(START_DEGREE_GROUP);
        setMinutesNumberIndex(START_MINUTES_GROUP);
        setSecondsNumberIndex(START_SECONDS_GROUP);
        setDirectionLetterIndex(START_DIRECTION_GROUP);
        String startRange = super.replace(matcher, input);

        setDegreeNumberIndex(END_DEGREE_GROUP);
        setMinutesNumberIndex(END_MINUTES_GROUP);
        setSecondsNumberIndex(END_SECONDS_GROUP);
        setDirectionLetterIndex(END_DIRECTION_GROUP);
        String endRange = super.replace(matcher, input);

        return verbalizer.verbalizeSimpleRange(startRange, endRange);
    }
}
