/*
 * Italian variant of GeoCoordinatesDirectionBeforePattern. It only supplies the Italian
 * direction-letter map and builds ItalianGeoCoordsEntity objects from the values that were read;
 * everything else is inherited from the parent.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.GeoCoordinatesDirectionBeforePattern;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.AbstractGeoCoordsEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.GeoCoordsDirection;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.ItalianGeoCoordsEntity;

import java.util.Map;

/**
 * Italian implementation for geo coordinates replacement for digits located before direction
 */
public class ItalianGeoCoordinatesBeforePattern extends GeoCoordinatesDirectionBeforePattern
    implements ItalianGeoCoordinatesPattern {
    /**
     * Verbalizer for number
     */
    public final ItalianVerbalizer verbalizer;

    /**
     * Constructor
     *
     * @param itVerbalizer instance of Italian verbalizer
     */
    public ItalianGeoCoordinatesBeforePattern(final ItalianVerbalizer itVerbalizer) {
        super(itVerbalizer);
        // Stored with its Italian type because each ItalianGeoCoordsEntity is built with it.
        verbalizer = itVerbalizer;
    }

    /**
     * Builds the Italian entity that verbalizes one coordinate from its degree, minutes, seconds
     * and direction.
     */
    @Override
    public AbstractGeoCoordsEntity initializeGeoCoordsEntity(final Integer degree, final Integer minutes,
                                                             final Double seconds,
                                                             final GeoCoordsDirection direction) {
        return new ItalianGeoCoordsEntity(verbalizer, degree, minutes, seconds, direction);
    }

    /**
     * Returns the shared Italian map, in which O, not W, stands for west.
     */
    @Override
    public Map<String, GeoCoordsDirection> symbolToDirectionMap() {
        return SYMBOL_TO_DIRECTION_MAP;
    }
}
