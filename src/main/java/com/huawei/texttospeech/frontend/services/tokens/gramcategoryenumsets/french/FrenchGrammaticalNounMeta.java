/*
 * Fixes the number-and-gender noun contract to GramNumberEuropean and GenderEuropean; unlike the
 * case-carrying interfaces, it adds no case or definiteness accessor.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets.french;

import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets.GrammaticalNounMetaNumGender;

public interface FrenchGrammaticalNounMeta extends GrammaticalNounMetaNumGender<GramNumberEuropean, GenderEuropean> {
}
