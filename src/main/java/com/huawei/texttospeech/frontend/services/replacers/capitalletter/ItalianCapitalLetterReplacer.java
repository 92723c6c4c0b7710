/*
 * Italian capital-letter pipeline: the shared dot and capital patterns, then a default
 * single-letter pass, then a pass over consonant runs, and finally the acronym pattern.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterWithDotPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.NotCapitalLatterAcronymPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.SingleLetterPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Arrays;
import java.util.List;

public class ItalianCapitalLetterReplacer extends CommonCapitalLettersReplacer<ItalianVerbalizer> {

    /**
     * Matches one or more of these consonants in a row, so a run like "bcd" is replaced as a
     * single match.
     */
    public static final String REPLACE_CONSONANT_SEQUENCE_REGEX = "[bcdfghjklmnpqrstvwxzBCDFGHJKLMNPQRSTVWXZ]+";

    public ItalianCapitalLetterReplacer(ItalianVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractPatternApplier> initializeReplacePipeline() {
        // The default single-letter pass runs before the consonant-run pass, so the run pass
        // matches against text the first pass has already rewritten.
        return Arrays.asList(
            new CapitalLetterWithDotPattern(verbalizer),
            new CapitalLetterPattern(verbalizer),
            new SingleLetterPatternApplier(verbalizer),
            new SingleLetterPatternApplier(verbalizer, REPLACE_CONSONANT_SEQUENCE_REGEX),
            new NotCapitalLatterAcronymPattern(verbalizer, acronymNotCapitalSorted)

        );
    }
}
