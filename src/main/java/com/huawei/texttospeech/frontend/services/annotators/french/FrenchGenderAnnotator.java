/*
 * Gives the grammatical gender of French nouns by delegating to a FrenchNounMetaAnnotator.
 * Dictionary lookup, the out-of-vocabulary ending rules and the normal-form transform all go
 * through it, and only the gender is kept. A null gender from either path falls back to masculine.
 */
package com.huawei.texttospeech.frontend.services.annotators.french;

import com.huawei.texttospeech.frontend.services.annotators.DictRuleAnnotator;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchNounMeta;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;

public class FrenchGenderAnnotator extends DictRuleAnnotator<GenderEuropean> {
    public static final GenderEuropean DEFAULT_GENDER = GenderEuropean.MASCULINE;
    public final FrenchNounMetaAnnotator nounMetaAnnotator;

    public FrenchGenderAnnotator(FrenchNounMetaAnnotator nounMetaAnnotator) {
        // No dictionary of its own is passed, so dictionary hits come from the noun meta
        // annotator's getTag instead.
        super(null, DEFAULT_GENDER);
        this.nounMetaAnnotator = nounMetaAnnotator;
    }

    public FrenchNounMetaAnnotator getNounMetaAnnotator() {
        return nounMetaAnnotator;
    }

    @Override
    public String transformToNormalForm(String word) {
        return nounMetaAnnotator.transformToNormalForm(word);
    }

    @Override
    public GenderEuropean getOovRuleBasedTag(String word) {
        FrenchNounMeta noumMeta = nounMetaAnnotator.getOovRuleBasedTag(word);
        if (noumMeta.gender() != null) {
            return noumMeta.gender();
        }
        return DEFAULT_GENDER;
    }

    @Override
    public GenderEuropean getTagFromDict(String word) {
        FrenchNounMeta noumMeta = nounMetaAnnotator.getTag(word);
        if (noumMeta.gender() == null) {
            return DEFAULT_GENDER;
        }
        return noumMeta.gender();
    }
}
