/*
 * Verbalizes German Roman numbers whose spoken form depends on grammatical meta, running four
 * meta-based appliers in order over the same TokenizedText. Three of them share the determiner
 * inflector, and the first also gets the gender annotator. The last is given
 * GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META. Because
 * AbstractPatternApplierWithMeta.apply catches nothing, an exception from any applier stops the
 * remaining appliers and reaches the caller.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanDeterminerInflector;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.german.GermanInverseOrderRomanNumberApplier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.german.GermanOrderRomanWithNounsNumberApplier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.german.GermanOrderRomanWithPersonTitelnApplier;
import com.huawei.texttospeech.frontend.services.replacers.roman.german.GermanRomanPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class GermanCapitalLetterReplacerWithMeta extends AbstractReplacer<GermanVerbalizer> {

    public final GermanDeterminerInflector articleInflector;
    public final GermanGenderAnnotator annotator;
    public List<AbstractPatternApplierWithMeta<GermanMetaNumber>> replacePipeline;

    public GermanCapitalLetterReplacerWithMeta(
        GermanVerbalizer verbalizer,
        GermanGenderAnnotator annotator,
        GermanDeterminerInflector articleInflector) {
        super(verbalizer);
        // Both checks run before initializeReplacePipeline, which passes these fields into the
        // appliers; building the pipeline first would hand them null.
        Objects.requireNonNull(annotator, "annotator should not be null");
        this.annotator = annotator;
        Objects.requireNonNull(articleInflector, "articleInflector should not be null");
        this.articleInflector = articleInflector;
        this.replacePipeline = initializeReplacePipeline();
    }

    public List<AbstractPatternApplierWithMeta<GermanMetaNumber>> initializeReplacePipeline() {
        // Order matters, because each applier rewrites input.text in place and the next one
        // matches against that result; the generic GermanRomanPatternApplier comes last.
        return Arrays.asList(
            new GermanInverseOrderRomanNumberApplier(verbalizer, annotator, articleInflector),
            new GermanOrderRomanWithNounsNumberApplier(verbalizer, articleInflector),
            new GermanOrderRomanWithPersonTitelnApplier(verbalizer, articleInflector),
            new GermanRomanPatternApplier(
                verbalizer,
                GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META
            )
        );
    }

    @Override
    public TokenizedText replace(TokenizedText input) {
        // Returns the same TokenizedText instance it received, after every applier has run.
        for (AbstractPatternApplierWithMeta<GermanMetaNumber> applier : replacePipeline) {
            applier.apply(input);
        }

        return input;
    }
}
