/*
 * Adapts the inherited coordinate pattern, which reads a direction letter after the value, to
 * French. symbolToDirectionMap tells it which letters name a direction. initializeGeoCoordsEntity
 * wraps the parsed parts into a FrenchGeoCoordsEntity, which verbalizes them with the French
 * verbalizer.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.french.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.GeoCoordinatesDirectionAfterPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.AbstractGeoCoordsEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.FrenchGeoCoordsEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.GeoCoordsDirection;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link GeoCoordinatesDirectionAfterPattern} for french.
 */
public class FrenchGeoCoordinatesPatternApplier
        extends GeoCoordinatesDirectionAfterPattern {

    /**
     * Filled once in the static block and returned as is by symbolToDirectionMap, so every
     * instance shares it. Keys are single upper-case letters, and a HashMap lookup is
     * case-sensitive. Both W and O map to WEST.
     */
    public static final Map<String, GeoCoordsDirection> SYMBOL_TO_DIRECTION_MAP = new HashMap<>();

    static {
        SYMBOL_TO_DIRECTION_MAP.put("N", GeoCoordsDirection.NORTH);
        SYMBOL_TO_DIRECTION_MAP.put("S", GeoCoordsDirection.SOUTH);
        SYMBOL_TO_DIRECTION_MAP.put("W", GeoCoordsDirection.WEST);
        SYMBOL_TO_DIRECTION_MAP.put("O", GeoCoordsDirection.WEST);
        SYMBOL_TO_DIRECTION_MAP.put("E", GeoCoordsDirection.EAST);
    }

    /**
     * Kept with its French type so that it can be passed to FrenchGeoCoordsEntity.
     */
    public final FrenchVerbalizer verbalizer;

    public FrenchGeoCoordinatesPatternApplier(FrenchVerbalizer verbalizer) {
        super(verbalizer);
        this.verbalizer = verbalizer;
    }

    @Override
    public AbstractGeoCoordsEntity initializeGeoCoordsEntity(Integer numeratorPart,
                                                             Integer denominatorPart,
                                                             Double floatPart,
                                                             GeoCoordsDirection direction) {
        // The parts arrive as boxed values, so any of them may be null; they are passed on
        // unchanged.
        return new FrenchGeoCoordsEntity(verbalizer, numeratorPart, denominatorPart, floatPart, direction);
    }

    @Override
    public Map<String, GeoCoordsDirection> symbolToDirectionMap() {
        return SYMBOL_TO_DIRECTION_MAP;
    }
}
