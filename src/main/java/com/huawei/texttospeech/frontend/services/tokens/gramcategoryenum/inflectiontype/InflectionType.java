/*
 * Marker type implemented by per-language inflection enums such as GermanInflectionType.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.inflectiontype;

public interface InflectionType {
}
