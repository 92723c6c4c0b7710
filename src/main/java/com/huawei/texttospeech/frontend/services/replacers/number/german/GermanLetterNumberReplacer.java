/*
 * Runs a fixed chain of four German pattern appliers over one tokenized text; all share the same
 * verbalizer, and every applier except the first also gets the number sequence verbalizer.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanLetterNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanNumberLetterPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanNumberMultiplicativeApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanSpecialSymbolsNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GermanLetterNumberReplacer extends CommonNumberReplacer<GermanVerbalizer> {

    /**
     * replace uses whatever this public list holds when it is called, in list order, so adding,
     * removing or reordering entries changes the output.
     */
    public List<AbstractPatternApplierWithMeta<GermanMetaNumber>> patternAppliers;

    public GermanLetterNumberReplacer(
            final GermanVerbalizer verbalizer, final GermanGenderAnnotator annotator,
            final LinguisticContextFetcher contextFetcher,
            final GermanNumberSequenceVerbalizer numberSequenceVerbalizer
    ) {
        super(verbalizer);

        // A null fetcher stops construction with a NullPointerException before any applier is
        // built.
        Objects.requireNonNull(contextFetcher, "contextFetcher should not be null");

        patternAppliers = new ArrayList<>();
        // The multiplicative applier is added first, so it works on the text before the other
        // three appliers run on that same text.
        patternAppliers.add(new GermanNumberMultiplicativeApplier(verbalizer));

        patternAppliers.add(
                new GermanLetterNumberPatternApplier(verbalizer, numberSequenceVerbalizer)
        );
        patternAppliers.add(
                new GermanNumberLetterPatternApplier(verbalizer, numberSequenceVerbalizer)
        );
        patternAppliers.add(
                new GermanSpecialSymbolsNumberPatternApplier(verbalizer, numberSequenceVerbalizer)
        );
    }

    @Override
    public TokenizedText replace(TokenizedText text) {
        // Every applier gets the same object, so each one sees the text as the earlier appliers
        // left it; the input object itself is returned.
        for (AbstractPatternApplierWithMeta<GermanMetaNumber> applier : patternAppliers) {
            applier.apply(text);
        }
        return text;
    }

}
