/*
 * Money replacer for French that builds six pattern appliers and runs them one after another over
 * the same text. Each applier gets the verbalizer, context fetcher and gender annotator given to
 * the constructor. The base pipeline hook returns no appliers. Instead, replace walks
 * patternAppliers in the order the constructor added them and returns the same TokenizedText it
 * received.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.french;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.french.pattern.FrenchMoneyInTheMiddlePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.french.pattern.FrenchMoneyLeftCentRightPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.french.pattern.FrenchMoneyLeftMultPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.french.pattern.FrenchMoneyLeftPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.french.pattern.FrenchMoneyRightMultPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.french.pattern.FrenchMoneyRightPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FrenchMoneyNewReplacer extends CommonMoneyReplacer<FrenchVerbalizer> {

    /**
     * The public, mutable list; the order of its entries is the order in which they are applied.
     */
    public List<AbstractPatternApplierWithMeta<FrenchMetaNumber>> patternAppliers;

    public FrenchMoneyNewReplacer(FrenchVerbalizer verbalizer,
                                  LinguisticContextFetcher fetcher,
                                  FrenchGenderAnnotator genderAnnotator) {
        super(verbalizer);

        Objects.requireNonNull(genderAnnotator);
        Objects.requireNonNull(fetcher);

        // Order matters because each applier sees the text after the earlier ones have run.
        // FrenchMoneyInTheMiddlePatternApplier runs first, LeftMult runs before Left, and
        // RightMult runs before Right.
        patternAppliers = new ArrayList<>();
        patternAppliers.add(new FrenchMoneyInTheMiddlePatternApplier(verbalizer, fetcher, genderAnnotator));
        patternAppliers.add(new FrenchMoneyLeftMultPatternApplier(verbalizer, fetcher, genderAnnotator));
        patternAppliers.add(new FrenchMoneyLeftCentRightPatternApplier(verbalizer, fetcher, genderAnnotator));
        patternAppliers.add(new FrenchMoneyLeftPatternApplier(verbalizer, fetcher, genderAnnotator));
        patternAppliers.add(new FrenchMoneyRightMultPatternApplier(verbalizer, fetcher, genderAnnotator));
        patternAppliers.add(new FrenchMoneyRightPatternApplier(verbalizer, fetcher, genderAnnotator));
    }

    @Override
    public List<PatternApplier> moneyReplacePipeline() {
        // No appliers are given to this pipeline; the work is done in replace below.
        return Collections.emptyList();
    }

    @Override
    public TokenizedText replace(TokenizedText replacingText) {
        for (AbstractPatternApplierWithMeta<FrenchMetaNumber> frma : patternAppliers) {
            // Every apply call works on the same replacingText object, which is returned after the
            // last applier.
            frma.apply(replacingText);
        }
        return replacingText;
    }
}
