/*
 * Adds case to the number-and-gender noun contract, so an implementer must provide getNumber(),
 * gender() and getCase(). Each type parameter is bounded by its own marker interface, which lets a
 * language bind its own enums, such as CaseRussian or CaseGerman, in the case slot.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets;

import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gramcase.TokenMetaCase;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderAbstract;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseAbstract;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberAbstract;

public interface GrammaticalNounMetaNumGenderCase<TGramNumber extends GramNumberAbstract, TGender extends GenderAbstract, TCase extends CaseAbstract>
        extends GrammaticalNounMetaNumGender<TGramNumber, TGender>,
                TokenMetaCase<TCase> {
}
