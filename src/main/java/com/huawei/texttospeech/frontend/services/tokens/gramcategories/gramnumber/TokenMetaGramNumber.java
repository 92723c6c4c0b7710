/*
 * Exposes a token's grammatical number as a GramNumberAbstract subtype such as GramNumberEuropean.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategories.gramnumber;

import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberAbstract;

public interface TokenMetaGramNumber<TGramNumber extends GramNumberAbstract> {
    TGramNumber getNumber();
}
