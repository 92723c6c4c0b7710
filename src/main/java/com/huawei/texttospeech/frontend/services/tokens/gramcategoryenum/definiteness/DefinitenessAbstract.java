/*
 * Marker type that definiteness enums implement to bound TokenMetaDefiniteness's parameter.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness;

public interface DefinitenessAbstract {
}
