/*
 * Turns runs of two or three non-space tokens joined by '/', '<' or '>' into a spoken list by
 * replacing each such symbol in the match with " , ".
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.italian;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * italian non mathematicalReplacer finds words separated by /, < or >,
 * then replaces these symbols with " , "
 **/
public class ItalianNonMathematicalPattern extends AbstractPatternApplier {
    public static final String SYMBOLS = "[\\/<>]";
    /**
     * Up to one space is allowed on each side of a symbol, and the third token is optional, so "a
     * / b>c" matches in full.
     */
    public static final String PATTERN = String.format(Locale.ITALIAN, "(\\S{1,})\\s?%s\\s?(\\S{1,})(\\s?%s\\s?(\\S{1,}))?",
            SYMBOLS, SYMBOLS);
    public static final String REPLACEMENT = " , ";

    public ItalianNonMathematicalPattern(Verbalizer verbalizer) {
        super(verbalizer);
        init(String.format(Locale.ENGLISH, "%s%s%s", verbalizer.standardPatternStart(), PATTERN,
                verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String str) {
        // replaceAll rewrites every symbol in the whole match, e.g. "a<b>c" becomes "a , b , c".
        return Objects.requireNonNull(matcher).group().replaceAll(SYMBOLS, REPLACEMENT);
    }
}
