/*
 * Adapts the shared direction-after coordinate pattern to German by supplying German coordinate
 * entities and the German direction letters, while matching and parsing stay in the superclass. It
 * overrides two hooks. initializeGeoCoordsEntity builds a GermanGeoCoordsEntity from the parsed
 * degrees, minutes, seconds and direction plus the stored verbalizers. symbolToDirectionMap hands
 * back the map shared by all German coordinate classes.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.GeoCoordinatesDirectionAfterPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.AbstractGeoCoordsEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.GeoCoordsDirection;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.GermanGeoCoordsEntity;

import java.util.Map;

/**
 * Pattern applier for German geographical coordinates having their "marker" after the coordination like
 * 134°45'56"W
 */
public class GermanGeoCoordinatesAfterPattern extends GeoCoordinatesDirectionAfterPattern implements
        GermanGeoCoordinatesPattern {
    /**
     * Kept here for building entities; the number sequence verbalizer is not passed to the
     * superclass constructor.
     */
    public final GermanVerbalizer verbalizer;
    public final GermanNumberSequenceVerbalizer numberSequenceVerbalizer;

    /**
     * German geo coordinates after pattern
     *
     * @param verbalizer                GermanVerbalizer
     * @param numberSequenceVerbalizer  GermanNumberSequenceVerbalizer
     */
    public GermanGeoCoordinatesAfterPattern(GermanVerbalizer verbalizer,
            GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        super(verbalizer);
        this.verbalizer = verbalizer;
        this.numberSequenceVerbalizer = numberSequenceVerbalizer;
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
}
