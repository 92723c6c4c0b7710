/*
 * Marker type that case enums implement to satisfy TokenMetaCase's bound.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase;

public interface CaseAbstract {
}
