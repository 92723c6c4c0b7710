/*
 * Builds the regex for a coordinate whose direction symbol comes before degrees, optional minutes
 * and optional seconds. It passes that layout's capture-group numbers and direction position to
 * the GeoCoordinatesPatternApplier setters.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;

/**
 * Geo coordinates with the direction before the degrees, minutes and seconds
 * (ex: N 15°45'23.45" is "N", 15, 45, 23.45)
 */
abstract public class GeoCoordinatesDirectionBeforePattern extends GeoCoordinatesPatternApplier {
    /**
     * For N 15°45'23.45", group 1 is 'N', 2 is '15', 4 is '45', 6 is '23.45' and 7 is '.45'; a
     * capturing group inside standardPatternStart would shift them all.
     */
    public static final int DEGREE_NUMBER_INDEX = 2;
    public static final int DIRECTION_LETTER_INDEX = 1;
    public static final int MINUTES_NUMBER_INDEX = 4;
    public static final int SECONDS_NUMBER_INDEX = 6;

    public GeoCoordinatesDirectionBeforePattern(Verbalizer verbalizer) {
        super(verbalizer);

        setDirectionBefore(true);
        setDirectionLetterIndex(DIRECTION_LETTER_INDEX);
        setDegreeNumberIndex(DEGREE_NUMBER_INDEX);
        setMinutesNumberIndex(MINUTES_NUMBER_INDEX);
        setSecondsNumberIndex(SECONDS_NUMBER_INDEX);

        // Direction keys are joined without quoting, so they act as regex as written.
        String directionPattern = StringUtils.join("|", symbolToDirectionMap().keySet());
        // Minutes need a trailing apostrophe and seconds a " or ″; seconds come only after
        // minutes, and only seconds may carry a '.' or ',' fraction.
        String lndc = "(\\d{1,3})\\s?°(\\s?(\\d{1,2})\\s?\\'(\\s?(\\d{1,2}([\\.\\,]\\d+)?)\\s?[\"″])?)?";
        init(String.format(Locale.ENGLISH, "%s(%s)\\s?%s\\s?%s", verbalizer.standardPatternStart(), directionPattern, lndc, verbalizer.standardPatternEnd()));
    }

}
