/*
 * Speaks an ampersand between two characters as the Spanish conjunction, e.g. "A&B" becomes "A y
 * B".
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.spanish;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Replace empersand
 */
public class SpanishEmpersandPatternApplier extends AbstractPatternApplier {

    public SpanishEmpersandPatternApplier(SpanishVerbalizer verbalizerSpanish) {
        super(verbalizerSpanish);

        // Exactly one character from the verbalizer's set must touch each side, so "A & B" is not
        // matched; the neighbours stay because only the '&' inside the match is rewritten.
        init(String.format(Locale.ENGLISH, "[%s]\\&[%s]",
                verbalizerSpanish.allCharactersReg(), verbalizerSpanish.allCharactersReg()));
    }

    @Override
    public String replace(Matcher matcher, String str) {
        return matcher.group(0).replaceAll("\\&", " y ");
    }
}
