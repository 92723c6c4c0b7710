/*
 * Extends the shared prenormalization with four pattern-applier passes from the german package,
 * which run after the base cleanup. Each pass takes the previous pass's output, so the list order
 * is the order of rewriting. Normalization, postnormalization, sentence splitting and phoneme
 * conversion are inherited unchanged.
 */
package com.huawei.tts.voicesynthesizer.tasks;

import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.tts.voicesynthesizer.configuration.TextPreprocessorConfiguration;
import com.huawei.tts.voicesynthesizer.services.PhonemesExtractor;
import com.huawei.tts.voicesynthesizer.tasks.patterns.AbstractPatternApplier;
import com.huawei.tts.voicesynthesizer.tasks.patterns.german.EuaqlsSignInArithmeticExpressionPatternApplier;
import com.huawei.tts.voicesynthesizer.tasks.patterns.german.GreaterThanOrEqualSignInFormulaPatternApplier;
import com.huawei.tts.voicesynthesizer.tasks.patterns.german.LessThanOrEqualSignInFormulaPatternApplier;
import com.huawei.tts.voicesynthesizer.tasks.patterns.german.MultiplicationSignInAreaPatternApplier;

import java.util.Arrays;
import java.util.List;

public class GermanTextPreprocessor extends TextPreprocessorBase {

    public GermanTextPreprocessor(Normalizer textNormalizer, PhonemesExtractor phonemesExtractor,
            TextPreprocessorConfiguration configuration) {
        super(textNormalizer, phonemesExtractor, configuration);
    }

    @Override
    public String prenormalize(String text) {
        String prenoramlizedText = super.prenormalize(text);
        // The appliers are created anew on every call. Reordering the list changes the result
        // whenever the output of one pass can match a later pattern.
        List<AbstractPatternApplier> patternAppliers = Arrays.asList(
                new MultiplicationSignInAreaPatternApplier(),
                new EuaqlsSignInArithmeticExpressionPatternApplier(),
                new LessThanOrEqualSignInFormulaPatternApplier(),
                new GreaterThanOrEqualSignInFormulaPatternApplier());
        for (final AbstractPatternApplier abstractPatternApplier : patternAppliers) {
            prenoramlizedText = abstractPatternApplier.replace(prenoramlizedText);
        }
        return prenoramlizedText;
    }
}
