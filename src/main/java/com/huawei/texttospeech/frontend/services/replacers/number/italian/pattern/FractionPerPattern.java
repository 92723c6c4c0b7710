package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Replaces a slash before a round denominator such as 100, 1000 or 1.000 with the word for "per".
 */
public class FractionPerPattern extends AbstractItalianNumberPatternApplier {

    /**
     * Lookahead only, so the denominator digits stay in the text for later patterns to verbalize.
     */
    public static final String DENOMINATOR = "(?=[1-9]0{0,3}(?:[\\s,.]0{3})+|[1-9]00+)"; //positive lookahead

    public FractionPerPattern(final ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // "/" seguito da un denominatore come 100 o 1000 viene sostituito dalla parola "per"
        // Non effettuo controllo sul numeratore
        init(String.format(Locale.ENGLISH, "\\s?/\\s?%s", DENOMINATOR));
    }

    @Override
    public String replace(final Matcher matcher, final String originalText) {
        return verbalizer.perWord();
    }
}
