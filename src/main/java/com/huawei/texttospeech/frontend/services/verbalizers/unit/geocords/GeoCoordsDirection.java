package com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords;

/**
 * GeoCoordsDirection - meaning of direction of geographical coordinates.
 */
public enum GeoCoordsDirection {
    NORTH,

    SOUTH,

    WEST,

    EAST;
}
