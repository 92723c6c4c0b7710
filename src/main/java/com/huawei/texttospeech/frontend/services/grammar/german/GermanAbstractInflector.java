/*
 * German inflector base that picks a hook by grammatical number. A SINGULAR meta goes to the
 * singular hook and any other number to the plural hook, and each hook gets the same word and
 * meta.
 */
package com.huawei.texttospeech.frontend.services.grammar.german;

import com.huawei.texttospeech.frontend.services.grammar.Inflector;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets.german.GermanGrammaticalNounMeta;

public abstract class GermanAbstractInflector implements Inflector<GramNumberEuropean, GermanGrammaticalNounMeta> {

    public abstract String getSingularInflectedForm(String noun, GermanGrammaticalNounMeta gramFeaturePack);
    public abstract String getPluralInflectedForm(String noun, GermanGrammaticalNounMeta gramFeaturePack);

    @Override
    public String getInflectedForm(String noun, GermanGrammaticalNounMeta gramFeaturePack) {
        // A subclass that overrides getInflectedForm bypasses this dispatch, so its hooks are
        // reached only when called directly.
        if (gramFeaturePack.getNumber() == GramNumberEuropean.SINGULAR) {
            return getSingularInflectedForm(noun, gramFeaturePack);
        } else {
            return getPluralInflectedForm(noun, gramFeaturePack);
        }
    }
}
