/*
 * Marker type that number enums implement to satisfy TokenMetaGramNumber's bound.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber;

public interface GramNumberAbstract {
}
