/*
 * Builds the regex for a coordinate written as degrees, optional minutes and optional seconds,
 * followed by a direction symbol. It passes that layout's capture-group numbers and direction
 * position to the GeoCoordinatesPatternApplier setters.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;

/**
 * Geo coordinates with the direction after the degrees, minutes and seconds
 * (ex: 15°45'23.45" N is 15, 45, 23.45, "N")
 */
abstract public class GeoCoordinatesDirectionAfterPattern extends GeoCoordinatesPatternApplier {
    /**
     * For 15°45'23.45" N, group 1 is '15', 3 is '45', 5 is '23.45', 6 is '.45' and 7 is 'N'; a
     * capturing group inside standardPatternStart would shift them all.
     */
    public static final int DEGREE_NUMBER_INDEX = 1;
    public static final int DIRECTION_LETTER_INDEX = 7;
    public static final int MINUTES_NUMBER_INDEX = 3;
    public static final int SECONDS_NUMBER_INDEX = 5;

    public GeoCoordinatesDirectionAfterPattern(Verbalizer verbalizer) {
        super(verbalizer);

        setDirectionBefore(false);
        setDirectionLetterIndex(DIRECTION_LETTER_INDEX);
        setDegreeNumberIndex(DEGREE_NUMBER_INDEX);
        setMinutesNumberIndex(MINUTES_NUMBER_INDEX);
        setSecondsNumberIndex(SECONDS_NUMBER_INDEX);

        // Direction keys are joined without quoting, so they act as regex as written.
        String directionPattern = StringUtils.join("|", symbolToDirectionMap().keySet());
        // Minutes need a trailing apostrophe and seconds a " or ″; seconds come only after
        // minutes, and only seconds may carry a '.' or ',' fraction.
        String lndc = "(\\d{1,3})\\s?°(\\s?(\\d{1,2})\\s?\\'(\\s?(\\d{1,2}([\\.\\,]\\d+)?)\\s?[\"″])?)?";
        init(String.format(Locale.ENGLISH, "%s%s\\s?(%s)%s", verbalizer.standardPatternStart(), lndc, directionPattern, verbalizer.standardPatternEnd()));
    }

}
