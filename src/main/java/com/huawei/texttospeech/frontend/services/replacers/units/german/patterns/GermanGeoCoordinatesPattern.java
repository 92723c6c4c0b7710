/*
 * Declares the direction-letter map shared by every German coordinate applier.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.GeoCoordsDirection;

import java.util.HashMap;
import java.util.Map;

/**
 * Coordinate choosing mechanism for german language
 */
public interface GermanGeoCoordinatesPattern {
    /**
     * Both "O" and "E" map to EAST, so either letter reads as east; HashMap String lookups are
     * case-sensitive, so lowercase letters have no entry.
     */
    Map<String, GeoCoordsDirection> SYMBOL_TO_DIRECTION_MAP = new HashMap<String, GeoCoordsDirection>() {
        public static final long serialVersionUID = -1533021735017945934L;

        {
            put("N", GeoCoordsDirection.NORTH);
            put("S", GeoCoordsDirection.SOUTH);
            put("W", GeoCoordsDirection.WEST);
            put("O", GeoCoordsDirection.EAST);
            put("E", GeoCoordsDirection.EAST);
        }
    };
}
