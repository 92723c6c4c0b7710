/*
 * German noun inflection classes, each constant naming its plural pattern, plus an INVARIABLE
 * class.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.inflectiontype;

public enum GermanInflectionType implements InflectionType {
    DEFAULT_N_EN_PLURAL,
    R_ER_PLURAL,
    R_ER_UMLAUT_PLURAL,
    E_PLURAL,
    E_UMLAUT_PLURAL,
    UMLAUT_PLURAL,
    S_PLURAL,
    INNEN_GEMINATION_PLURAL,
    INVARIABLE
}
