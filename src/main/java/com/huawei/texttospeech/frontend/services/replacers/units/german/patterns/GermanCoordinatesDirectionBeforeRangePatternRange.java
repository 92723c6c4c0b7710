/*
 * Builds the regex for a German coordinate range in which a direction letter precedes each
 * coordinate, and passes its group numbers to the shared range applier. Each side is a direction
 * letter, optional whitespace, then the degree fragment with optional minutes and seconds. The two
 * sides are joined by one or two hyphens, an en dash or a space.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;

/**
 * Pattern for german coordinates range having their direction before the number. Pattern examples:
 * "S 5°44'56" - N 5°44'57"", "E 5°44'56" - W 5°44'57""
 */
public class GermanCoordinatesDirectionBeforeRangePatternRange extends GermanCoordinateRangeCommonApplier {
    /**
     * For "S 5°44'56" - N 5°44'57"", group 1 is "S", 2 is "5", 4 is "44", 6 is "56", 8 is "N", 9
     * is "5", 11 is "44" and 13 is "57"; groups 3, 5, 7, 10, 12 and 14 are the optional wrappers
     * and fractions, which are not used here.
     */
    public static final int START_DIRECTION_GROUP = 1;
    public static final int START_DEGREE_GROUP = 2;
    public static final int START_MINUTES_GROUP = 4;
    public static final int START_SECONDS_GROUP = 6;
    public static final int END_DIRECTION_GROUP = 8;
    public static final int END_DEGREE_GROUP = 9;
    public static final int END_MINUTES_GROUP = 11;
    public static final int END_SECONDS_GROUP = 13;

    public static CoordinatesParameters startParameters = new CoordinatesParameters(START_DEGREE_GROUP,
            START_MINUTES_GROUP, START_SECONDS_GROUP, START_DIRECTION_GROUP);
    public static CoordinatesParameters endParameters = new CoordinatesParameters(END_DEGREE_GROUP,
            END_MINUTES_GROUP, END_SECONDS_GROUP, END_DIRECTION_GROUP);

    /**
     * Coordinate before range pattern range constructor
     *
     * @param verbalizer                GermanVerbalizer
     * @param numberSequenceVerbalizer  GermanNumberSequenceVerbalizer
     */
    public GermanCoordinatesDirectionBeforeRangePatternRange(GermanVerbalizer verbalizer,
            GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        super(verbalizer, numberSequenceVerbalizer, startParameters, endParameters);

        // This is set to true here and to false in the direction-after range class, mirroring
        // where the direction group sits in each pattern.
        setDirectionBefore(true);

        // Joining the map keys keeps the letters the regex accepts in step with the letters
        // symbolToDirectionMap can resolve.
        String directions = StringUtils.join("|", symbolToDirectionMap().keySet());

        init(
            String.format(Locale.ENGLISH,
                "%s(%s)\\s?%s\\s?(?:-{1,2}|–| )\\s?(%s)\\s?%s%s",
                verbalizer.standardPatternStart(), directions,
                "(\\d{1,3})\\s?\u00b0(\\s?(\\d{1,2})\\s?\\'(\\s?(\\d{1,2}([\\.\\,]\\d+)?)\\s?[\"\u2033])?)?",
                directions,
                "(\\d{1,3})\\s?\u00b0(\\s?(\\d{1,2})\\s?\\'(\\s?(\\d{1,2}([\\.\\,]\\d+)?)\\s?[\"\u2033])?)?",
                verbalizer.standardPatternEnd()));
    }
}
