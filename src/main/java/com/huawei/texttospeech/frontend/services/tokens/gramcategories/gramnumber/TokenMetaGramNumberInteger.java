/*
 * Exposes a token's number as a boxed Integer rather than an enum.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategories.gramnumber;

public interface TokenMetaGramNumberInteger{
    Integer getNumber();
}
