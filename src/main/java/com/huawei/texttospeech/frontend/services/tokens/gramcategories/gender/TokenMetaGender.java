/*
 * Exposes a token's grammatical gender as a value of the chosen GenderAbstract subtype.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategories.gender;

import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderAbstract;

public interface TokenMetaGender<TGender extends GenderAbstract> {
    TGender gender();
}
