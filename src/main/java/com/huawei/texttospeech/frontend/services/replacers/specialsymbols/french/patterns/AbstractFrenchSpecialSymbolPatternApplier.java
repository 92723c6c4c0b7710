/*
 * Base for the French special-symbol appliers: it hands the verbalizer to the shared
 * pattern-applier base and keeps a noun meta annotator plus a gender annotator for subclasses that
 * choose word forms by a noun's gender and number.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

public abstract class AbstractFrenchSpecialSymbolPatternApplier<TVerbalizer extends Verbalizer>
        extends AbstractPatternApplier<TVerbalizer> {
    public final FrenchNounMetaAnnotator nounMetaAnnotator;
    public final FrenchGenderAnnotator genderAnnotator;

    public AbstractFrenchSpecialSymbolPatternApplier(TVerbalizer verbalizer, FrenchNounMetaAnnotator nounMetaAnnotator) {
        super(verbalizer);
        this.nounMetaAnnotator = nounMetaAnnotator;
        // The gender annotator is built over the same noun meta annotator that subclasses use
        // directly.
        genderAnnotator = new FrenchGenderAnnotator(nounMetaAnnotator);
    }
}
