/*
 * Rewrites French numbers written with non-breaking spaces into words by running a pattern applier
 * over the text. The constructor builds an applier list holding only the non-breaking space
 * applier, and replace runs each entry in list order on the given TokenizedText and returns that
 * same object.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.french;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.french.pattern.FrenchNonBreakingSpacePatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Replaces RegEx matches on numbers containing non-breaking spaces.
 * The applied patterns are define in @see {@link AbstractPatternApplierWithMeta}
 */
public class FrenchNonBreakingSpaceReplacer extends CommonNumberReplacer<FrenchVerbalizer> {

    /**
     * Public and mutable, so appliers added to it after construction also run in replace, after
     * the non-breaking space applier.
     */
    public List<AbstractPatternApplierWithMeta<FrenchMetaNumber>> patternAppliers;

    /**
     * Constructor,
     *
     * @param verbalizer as to be used verbalizer
     */
    public FrenchNonBreakingSpaceReplacer(FrenchVerbalizer verbalizer,
                                          LinguisticContextFetcher contextFetcher,
                                          FrenchGenderAnnotator annotator) {
        super(verbalizer);
        // Both checks throw NullPointerException without a message when an argument is null,
        // before any applier is built.
        Objects.requireNonNull(annotator);
        Objects.requireNonNull(contextFetcher);
        patternAppliers = new ArrayList<>();
        patternAppliers.add(new FrenchNonBreakingSpacePatternApplier(verbalizer));
    }

    @Override
    public TokenizedText replace(TokenizedText input) {
        // Any effect of apply must land on input, because the loop uses no return value.
        for (AbstractPatternApplierWithMeta<FrenchMetaNumber> fix : patternAppliers) {
            fix.apply(input);
        }
        return input;
    }

}
