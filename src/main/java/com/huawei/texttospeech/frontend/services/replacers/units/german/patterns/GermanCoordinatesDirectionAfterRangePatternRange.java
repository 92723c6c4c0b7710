/*
 * Builds the regex for a German coordinate range in which a direction letter follows each
 * coordinate, and passes its group numbers to the shared range applier. The pattern holds two
 * copies of one degree, minute and second fragment, each followed by a direction letter. The two
 * coordinates are joined by one or two hyphens, an en dash or a space.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;

/**
 * Pattern for german coordinates range having their direction after the number. Pattern example:
 * "5°44'56"S - 5°44'57"N"
 */
public class GermanCoordinatesDirectionAfterRangePatternRange extends GermanCoordinateRangeCommonApplier {
    /**
     * Numbers count the capturing groups written in the format below: per coordinate these are
     * degrees, an optional minutes wrapper, minutes, an optional seconds wrapper, seconds, its
     * decimal fraction, then direction, so the end group numbers are the start numbers plus seven.
     */
    public static final int START_DEGREE_GROUP = 1;
    public static final int START_MINUTES_GROUP = 3;
    public static final int START_SECONDS_GROUP = 5;
    public static final int START_DIRECTION_GROUP = 7;
    public static final int END_DEGREE_GROUP = 8;
    public static final int END_MINUTES_GROUP = 10;
    public static final int END_SECONDS_GROUP = 12;
    public static final int END_DIRECTION_GROUP = 14;

    public static CoordinatesParameters startParameters = new CoordinatesParameters(START_DEGREE_GROUP,
            START_MINUTES_GROUP, START_SECONDS_GROUP, START_DIRECTION_GROUP);
    public static CoordinatesParameters endParameters = new CoordinatesParameters(END_DEGREE_GROUP,
            END_MINUTES_GROUP, END_SECONDS_GROUP, END_DIRECTION_GROUP);

    /**
     * Coordinate after range pattern range constructor
     *
     * @param verbalizer                GermanVerbalizer
     * @param numberSequenceVerbalizer  GermanNumberSequenceVerbalizer
     */
    public GermanCoordinatesDirectionAfterRangePatternRange(GermanVerbalizer verbalizer,
            GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        super(verbalizer, numberSequenceVerbalizer, startParameters, endParameters);

        setDirectionBefore(false);

        // Alternation of the one-letter keys N, S, W, O and E; because every key is a single
        // letter, the HashMap's iteration order does not change what matches.
        String directions = StringUtils.join("|", symbolToDirectionMap().keySet());

        init(
            String.format(Locale.ENGLISH,
                "%s%s\\s?(%s)\\s?(?:-{1,2}|–| )\\s?%s\\s?(%s)%s",
                verbalizer.standardPatternStart(),
                "(\\d{1,3})\\s?\u00b0(\\s?(\\d{1,2})\\s?\\'(\\s?(\\d{1,2}([\\.\\,]\\d+)?)\\s?[\"\u2033])?)?",
                directions,
                "(\\d{1,3})\\s?\u00b0(\\s?(\\d{1,2})\\s?\\'(\\s?(\\d{1,2}([\\.\\,]\\d+)?)\\s?[\"\u2033])?)?",
                directions,
                verbalizer.standardPatternEnd()));
    }
}
