/*
 * Marker type that gender enums implement to satisfy TokenMetaGender's bound.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender;

public interface GenderAbstract {
}
