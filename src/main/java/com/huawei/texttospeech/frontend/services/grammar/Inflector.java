package com.huawei.texttospeech.frontend.services.grammar;

import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gramnumber.TokenMetaGramNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberAbstract;

/**
 * An interface that handles the inflection/deflection of a given word according to a specific gramNumber.
 *
 * @param <TGRamNumber> the number type
 * @param <TGrammarMeta> the inflection parameter type
 */

public interface Inflector<TGRamNumber extends GramNumberAbstract, TGrammarMeta extends TokenMetaGramNumber<TGRamNumber>
        > {

    /**
     * Returns the form of word that the grammatical features in gramFeaturePack call for.
     */
    String getInflectedForm(String word, TGrammarMeta gramFeaturePack);

    /**
     * Returns the base form that getInflectedForm expects as its input.
     */
    String getNormalForm(String word);

}
