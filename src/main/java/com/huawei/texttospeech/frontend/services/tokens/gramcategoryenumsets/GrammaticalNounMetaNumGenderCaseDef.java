/*
 * Extends GrammaticalNounMetaNumGenderCase with TokenMetaDefiniteness, giving a noun contract over
 * number, gender, case and definiteness. An implementer supplies four accessors, getNumber(),
 * gender(), getCase() and getDefiniteness(), each returning its bound parameter type; a German
 * noun could bind DefinitenessGerman and CaseGerman here.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets;

import com.huawei.texttospeech.frontend.services.tokens.gramcategories.definiteness.TokenMetaDefiniteness;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessAbstract;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderAbstract;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseAbstract;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberAbstract;

public interface GrammaticalNounMetaNumGenderCaseDef<TGramNumber extends GramNumberAbstract, TGender extends GenderAbstract, TCase extends CaseAbstract, TDefiniteness extends DefinitenessAbstract>
        extends GrammaticalNounMetaNumGenderCase<TGramNumber, TGender, TCase>,
                TokenMetaDefiniteness<TDefiniteness> {
}
