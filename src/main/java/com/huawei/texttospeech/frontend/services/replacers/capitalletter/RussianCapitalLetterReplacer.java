/*
 * Russian capital-letter pipeline: the shared dot and capital patterns, one single-letter pass
 * limited to a set of Cyrillic letters, then the acronym pattern over the sorted non-capital
 * acronym list.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterWithDotPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.NotCapitalLatterAcronymPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.SingleLetterPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.Arrays;
import java.util.List;

public class RussianCapitalLetterReplacer extends CommonCapitalLettersReplacer<RussianVerbalizer> {

    /**
     * A bracket class with no quantifier, so each match is one character from this set of Cyrillic
     * letters, upper or lower case. Unlike the other languages here, Russian has no default
     * single-letter pass and no consonant-run pass.
     */
    private static final String REPLACE_LETTER_REGEX = "[БГДЕЁЖЗЙЛМНПРТФХЦЧШЩЮбгдеёжзйлмнпртфхцчшщю]";

    public RussianCapitalLetterReplacer(RussianVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractPatternApplier> initializeReplacePipeline() {
        return Arrays.asList(
                new CapitalLetterWithDotPattern(verbalizer),
                new CapitalLetterPattern(verbalizer),
                new SingleLetterPatternApplier(verbalizer, REPLACE_LETTER_REGEX),
                new NotCapitalLatterAcronymPattern(verbalizer, acronymNotCapitalSorted)
        );
    }
}
