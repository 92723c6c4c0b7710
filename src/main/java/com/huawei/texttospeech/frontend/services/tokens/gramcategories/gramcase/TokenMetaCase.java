/*
 * Exposes a token's grammatical case, typed by any CaseAbstract implementation such as CaseGerman.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategories.gramcase;

import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseAbstract;

public interface TokenMetaCase<TCase extends CaseAbstract> {
    TCase getCase();
}
