/*
 * French capital-letter pipeline. It runs two Roman-number appliers before the shared dot and
 * capital patterns, then two single-letter passes, and ends with the acronym pattern.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterWithDotPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.NotCapitalLatterAcronymPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.SingleLetterPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.french.FrenchRomanNonOptionalOrdinalSuffixNumberApplier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.french.FrenchRomanNumberApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Arrays;
import java.util.List;

public class FrenchCapitalLetterReplacer extends CommonCapitalLettersReplacer<FrenchVerbalizer> {

    /**
     * A character class with no quantifier, so the applier given it matches one character at a
     * time from this set of French letters, accented ones included.
     */
    public static final String REPLACE_LETTER_REGEX = "[âÂbBcCçÇdDeEÉèÈêÊëfFgGhHiIîÎïÏjJkKlLmMnNoOôÔöpPqQrRsStTuUúùÙûÛüvVwWxXz]";

    /**
     * The + quantifier makes a whole run of these consonants one match, for example all of "bcd"
     * rather than "b", "c" and "d" separately.
     */
    public static final String REPLACE_CONSONANT_SEQUENCE_REGEX = "[bcdfghjklmnpqrstvwxzBCDFGHJKLMNPQRSTVWXZ]+";

    public FrenchCapitalLetterReplacer(FrenchVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractPatternApplier> initializeReplacePipeline() {
        // The Roman-number appliers come first, so they see the text before any capital-letter
        // pattern has rewritten it.
        return Arrays.asList(
            new FrenchRomanNumberApplier(verbalizer),
            new FrenchRomanNonOptionalOrdinalSuffixNumberApplier(verbalizer),
            new CapitalLetterWithDotPattern(verbalizer),
            new CapitalLetterPattern(verbalizer),
            new SingleLetterPatternApplier(verbalizer, REPLACE_LETTER_REGEX),
            new SingleLetterPatternApplier(verbalizer, REPLACE_CONSONANT_SEQUENCE_REGEX),
            new NotCapitalLatterAcronymPattern(verbalizer, acronymNotCapitalSorted)
        );
    }

}
