/*
 * Verbalizes a range of two German geographic coordinates from a single regex match by running the
 * inherited single-coordinate replacement twice. Subclasses supply the pattern and two
 * CoordinatesParameters. replace copies the start group numbers into the superclass index setters
 * and verbalizes, then does the same with the end group numbers, and joins both results with " und
 * ". The indices are mutable state on the instance, so each super.replace reads whichever indices
 * were set last. German entities are built through initializeGeoCoordsEntity, which passes along
 * the number sequence verbalizer.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.GeoCoordinatesPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.AbstractGeoCoordsEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.GeoCoordsDirection;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.GermanGeoCoordsEntity;

import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Applier for german coordinates range
 */
public class GermanCoordinateRangeCommonApplier extends GeoCoordinatesPatternApplier implements
        GermanGeoCoordinatesPattern {
    public GermanVerbalizer verbalizer;
    public GermanNumberSequenceVerbalizer numberSequenceVerbalizer;

    /**
     * Group numbers for the first and second coordinate of the range; replace reads both on every
     * call.
     */
    public CoordinatesParameters startCoordinates;
    public CoordinatesParameters endCoordinates;

    /**
     * Coordinates pattern applier constructor
     *
     * @param verbalizer                language verbalizer
     * @param numberSequenceVerbalizer  number sequence verbalizer
     * @param startCoordinates          group indices of the range start
     * @param endCoordinates            group indices of the range end
     */
    public GermanCoordinateRangeCommonApplier(GermanVerbalizer verbalizer,
            GermanNumberSequenceVerbalizer numberSequenceVerbalizer,
            CoordinatesParameters startCoordinates, CoordinatesParameters endCoordinates) {
        super(verbalizer);
        this.verbalizer = verbalizer;
        this.numberSequenceVerbalizer = numberSequenceVerbalizer;
        this.startCoordinates = startCoordinates;
        this.endCoordinates = endCoordinates;
    }

    @Override
    public AbstractGeoCoordsEntity initializeGeoCoordsEntity(Integer degrees, Integer minutes, Double seconds,
            GeoCoordsDirection direction) {
        return new GermanGeoCoordsEntity(verbalizer, degrees, minutes, seconds, direction, numberSequenceVerbalizer);
    }

    @Override
    public Map<String, GeoCoordsDirection> symbolToDirectionMap() {
        return SYMBOL_TO_DIRECTION_MAP;
    }

    @Override
    public String replace(Matcher matcher, String input) {
        Objects.requireNonNull(matcher);
        // These setters must run before super.replace, because that call reads the groups at the
        // current indices; after replace returns, the instance is left holding the end indices.
        setDegreeNumberIndex(startCoordinates.degreeIndex);
        setMinutesNumberIndex(startCoordinates.minutesIndex);
        setSecondsNumberIndex(startCoordinates.secondsIndex);
        setDirectionLetterIndex(startCoordinates.directionIndex);
        String processedStart = super.replace(matcher, input);

        // The same matcher is reused unchanged, so only the switched indices make this second call
        // read the other coordinate.
        setDegreeNumberIndex(endCoordinates.degreeIndex);
        setMinutesNumberIndex(endCoordinates.minutesIndex);
        setSecondsNumberIndex(endCoordinates.secondsIndex);
        setDirectionLetterIndex(endCoordinates.directionIndex);
        String processedEnd = super.replace(matcher, input);

        // For "5°44'56"S - 5°44'57"N" the output is the start result, then " und ", then the end
        // result.
        return StringHelper.concat3(processedStart, " und ", processedEnd);
    }
}
