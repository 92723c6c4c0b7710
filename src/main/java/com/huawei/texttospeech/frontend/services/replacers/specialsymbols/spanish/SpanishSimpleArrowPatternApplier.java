/*
 * Replaces a '>' standing between two single characters with a comma, so the pair is read as a
 * list rather than a comparison.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.spanish;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class SpanishSimpleArrowPatternApplier extends AbstractPatternApplier {
    public SpanishSimpleArrowPatternApplier(SpanishVerbalizer verbalizerSpanish) {
        super(verbalizerSpanish);
        init(String.format(Locale.ENGLISH, "[%s]\\s?\\>\\s?[%s]",
                verbalizerSpanish.allCharactersReg(), verbalizerSpanish.allCharactersReg()));
    }

    /**
     * That replacer is for simple cases like (a > b).
     * This case is converted into (a , b)
     */
    @Override
    public String replace(Matcher matcher, String str) {
        // Only the '>' is rewritten and any surrounding spaces stay, so "a > b" gives "a , b"
        // while "a>b" gives "a, b".
        return matcher.group(0).replaceAll("\\>", ", ");
    }
}
