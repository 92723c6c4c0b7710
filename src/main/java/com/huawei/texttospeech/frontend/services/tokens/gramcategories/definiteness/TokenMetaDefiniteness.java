/*
 * Exposes a token's definiteness as a DefinitenessAbstract subtype, using a get-prefixed accessor
 * unlike animity().
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategories.definiteness;

import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessAbstract;

public interface TokenMetaDefiniteness<TDefiniteness extends DefinitenessAbstract> {
    TDefiniteness getDefiniteness();
}
