/*
 * Derives a German noun's gender from a GermanNounMetaAnnotator. Normal forms, dictionary tags and
 * out-of-vocabulary rule tags all come from that annotator, and each tag method keeps only the
 * gender of the first meta it returns, falling back to neuter.
 */
package com.huawei.texttospeech.frontend.services.annotators.german;

import com.huawei.texttospeech.frontend.services.annotators.DictRuleAnnotator;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanNounMeta;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;

import java.util.List;

public class GermanGenderAnnotator extends DictRuleAnnotator<GenderEuropean> {

    public final GermanNounMetaAnnotator nounMetaAnnotator;
    public static final GenderEuropean DEFAULT_GENDER = GenderEuropean.NEUTER;


    public GermanGenderAnnotator(GermanNounMetaAnnotator nounMetaAnnotator) {
        // The dictionary is null here, so the gender data comes from nounMetaAnnotator, which the
        // overrides below query.
        super(null, DEFAULT_GENDER);
        this.nounMetaAnnotator = nounMetaAnnotator;
    }

    @Override
    public String transformToNormalForm(String word) {
        return nounMetaAnnotator.transformToNormalForm(word);
    }

    @Override
    public GenderEuropean getOovRuleBasedTag(String word) {
        List<GermanNounMeta> nounMetas = nounMetaAnnotator.getOovRuleBasedTag(word);
        GermanNounMeta meta = null;
        // A null list, an empty list or a null first meta all end in DEFAULT_GENDER.
        if (nounMetas != null && nounMetas.size() > 0) {
            meta = nounMetas.get(0);
        }
        if (meta != null) {
            return meta.gender();
        } else {
            return DEFAULT_GENDER;
        }
    }

    @Override
    public GenderEuropean getTagFromDict(String word) {
        List<GermanNounMeta> nounMetas = nounMetaAnnotator.getTag(word);
        // There is no size check, so the returned list must hold at least one element.
        GermanNounMeta meta = nounMetas.get(0);
        if (meta != null) {
            return meta.gender();
        } else {
            return DEFAULT_GENDER;
        }
    }
}
