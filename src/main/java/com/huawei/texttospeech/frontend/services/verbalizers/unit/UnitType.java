package com.huawei.texttospeech.frontend.services.verbalizers.unit;

/**
 * The enumeration of unit type keys.
 */
public enum UnitType {
    /**
     * Constant names are used via name() as keys of the unit dictionaries.
     */
    SIMPLE, COMPOSED, PER_DENOMINATORS
}
