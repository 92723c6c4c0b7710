/*
 * Reads a square-root sign before a number or a single word character as "racine carrée de" in
 * French. The regex alternation and the rewrite loop both come from one sorted symbol map, so a
 * new entry extends both, provided its key is valid regex.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

/**
 * Class which is responsible for French processing next pattern:
 * "\u221a125".
 */
public class FrenchSquareRootPatternApplier extends AbstractFrenchSpecialSymbolPatternApplier {
    public static final String SQUARE_ROOT = " racine carr\u00e9e de ";

    public static final Map<String, String> SYMBOLS_TO_REPLACE = new TreeMap<>();

    static {
        SYMBOLS_TO_REPLACE.put("\u221a", SQUARE_ROOT);
    }

    public FrenchSquareRootPatternApplier(final FrenchVerbalizer verbalizer,
                                          final FrenchNounMetaAnnotator frenchNounMetaAnnotator) {
        super(verbalizer, frenchNounMetaAnnotator);
        // \d+ is tried first, so "√125" captures all of 125, while "√x" takes one letter.
        init(String.format(Locale.ENGLISH, "%s(%s)(\\d+|\\w)%s", verbalizer.standardPatternStart(),
                StringUtils.join("|", SYMBOLS_TO_REPLACE.keySet()), verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(final Matcher matcher, final String text) {
        // Example: "√125" becomes " racine carrée de 125"; any text matched by the standard start
        // and end patterns is kept.
        String patternString = matcher.group(0);
        for (String key : SYMBOLS_TO_REPLACE.keySet()) {
            String newSubSubString = SYMBOLS_TO_REPLACE.get(key);
            if (newSubSubString != null) {
                patternString = patternString.replaceAll(key, newSubSubString);
            }
        }

        return patternString;
    }
}
