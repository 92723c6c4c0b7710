/*
 * Exposes a token's status constructus as a value of any enum type.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategories.other;

public interface TokenMetaStatusConstructus<T extends Enum> {
    T statusConstructus();
}
