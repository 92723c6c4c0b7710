/*
 * Combines the number and gender accessors into one noun metadata contract, so an implementer
 * supplies getNumber() and gender() with return types fixed by the two type parameters.
 * Language-specific interfaces such as FrenchGrammaticalNounMeta extend it to pin those parameters
 * to concrete enums.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets;

import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gender.TokenMetaGender;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gramnumber.TokenMetaGramNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderAbstract;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberAbstract;

public interface GrammaticalNounMetaNumGender<TGramNumber extends GramNumberAbstract, TGender extends GenderAbstract>
        extends TokenMetaGramNumber<TGramNumber>,
                TokenMetaGender<TGender> {
}
