/*
 * Marker type that animity enums implement to bound TokenMetaAnimity's parameter.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity;

public interface AnimityAbstract {
}
