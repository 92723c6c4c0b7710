/*
 * Entity kinds; each name() selects the unit dictionary an entity reads.
 */
package com.huawei.hms.texttospeech.frontend.services.verbalizers.unit;

public enum UnitType {
    SIMPLE,
    COMPOSED,
    PER_DENOMINATORS
}
