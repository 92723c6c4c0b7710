/*
 * Supplies the Spanish pieces for geographic coordinates whose direction letter follows the value.
 * It provides a table from single letters to directions and a factory for SpanishGeoCoordsEntity.
 * These two overrides are the hooks this class gives to GeoCoordinatesDirectionAfterPattern.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.GeoCoordinatesDirectionAfterPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.AbstractGeoCoordsEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.GeoCoordsDirection;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.SpanishGeoCoordsEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pattern applier for Spanish geocoordinates.
 */
public class SpanishGeoCoordinatesPatternApplier extends GeoCoordinatesDirectionAfterPattern {
    /**
     * West is "O" (oeste), not "W". Keys are exact-case one-letter strings, so a lowercase "n" has
     * no entry. The map is static and is filled once by double-brace initialization, so every
     * instance shares it.
     */
    public static final Map<String, GeoCoordsDirection> SYMBOL_TO_DIRECTION_MAP
            = new HashMap<String, GeoCoordsDirection>() {
        {
            put("N", GeoCoordsDirection.NORTH);
            put("S", GeoCoordsDirection.SOUTH);
            put("O", GeoCoordsDirection.WEST);
            put("E", GeoCoordsDirection.EAST);
        }
    };
    public final SpanishVerbalizer verbalizer;

    public SpanishGeoCoordinatesPatternApplier(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        this.verbalizer = verbalizer;
    }

    @Override
    public AbstractGeoCoordsEntity initializeGeoCoordsEntity(Integer degrees,
                                                             Integer minutes, Double seconds,
                                                             GeoCoordsDirection direction) {
        // Values are passed through unchanged; the entity gets the same verbalizer object that was
        // handed to the superclass.
        return new SpanishGeoCoordsEntity(verbalizer, degrees, minutes, seconds, direction);
    }

    @Override
    public Map<String, GeoCoordsDirection> symbolToDirectionMap() {
        // Returns the shared static map itself, not a copy.
        return SYMBOL_TO_DIRECTION_MAP;
    }
}
