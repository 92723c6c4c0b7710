/*
 * German capital-letter pipeline. It starts with the Roman-number applier, uses German-specific
 * capital and acronym appliers, and ends with a single-letter hyphen pass.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterWithDotPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.SingleLetterPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.german.GermanCapitalLetterPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.german.GermanNotCapitalLatterAcronymPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.german.GermanSingleLetterHyphenPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanRomanNumberApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.Arrays;
import java.util.List;

public class GermanCapitalLetterReplacer extends CommonCapitalLettersReplacer<GermanVerbalizer> {

    /**
     * This consonant set also includes y, ß and capital ẞ; with +, a whole run such as "str" is
     * one match.
     */
    public static final String REPLACE_CONSONANT_SEQUENCE_REGEX = "[bcdfghjklmnpqrstvwxyzßBCDFGHJKLMNPQRSTVWXZẞ]+";

    public GermanCapitalLetterReplacer(GermanVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractPatternApplier> initializeReplacePipeline() {
        // GermanRomanNumberApplier runs before any capital-letter rewriting. The first
        // SingleLetterPatternApplier uses its own default regex and runs before the consonant-run
        // pass, which therefore matches against text it has already rewritten.
        return Arrays.asList(
            new GermanRomanNumberApplier(verbalizer),
            new CapitalLetterWithDotPattern(verbalizer),
            new GermanCapitalLetterPattern(verbalizer),
            new SingleLetterPatternApplier(verbalizer),
            new SingleLetterPatternApplier(verbalizer, REPLACE_CONSONANT_SEQUENCE_REGEX),
            new GermanNotCapitalLatterAcronymPattern(verbalizer, acronymNotCapitalSorted),
            new GermanSingleLetterHyphenPattern(verbalizer)
        );
    }
}
