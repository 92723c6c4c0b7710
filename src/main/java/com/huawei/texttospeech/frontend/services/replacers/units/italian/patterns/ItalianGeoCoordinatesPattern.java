package com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.GeoCoordsDirection;

import java.util.HashMap;
import java.util.Map;

/**
 * Class which represent common geo coordinates pattern for Italian language
 */
public interface ItalianGeoCoordinatesPattern {
    /**
     * A map with symbols for orientation which used as map keys
     */
    Map<String, GeoCoordsDirection> SYMBOL_TO_DIRECTION_MAP =
        new HashMap<String, GeoCoordsDirection>() {
            public static final long serialVersionUID = -7923206417620416252L;

            {
                // Keys are joined into regex alternatives elsewhere, so they must stay plain
                // letters; O is used for west.
                put("N", GeoCoordsDirection.NORTH);
                put("S", GeoCoordsDirection.SOUTH);
                put("O", GeoCoordsDirection.WEST);
                put("E", GeoCoordsDirection.EAST);
            }
        };
}
