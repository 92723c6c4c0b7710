/*
 * Reads short arithmetic and comparison expressions such as "1+1=2" aloud in French. The
 * constructor joins the keys of a shared sorted map into the operator alternation of a regex. That
 * regex matches operands, which are digits with an optional decimal part or one word character,
 * linked by operators and optional brackets. replace leaves matches with chained slashes alone,
 * rewrites each operator through the map, then spells out brackets and the letter y.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class which is responsible for French processing next pattern:
 * "1+1=2".
 */
public class FrenchSimpleEquationPatternApplier extends AbstractFrenchSpecialSymbolPatternApplier {
    // Must be at the begin of the string
    public static final String ESCAPE = "\\";

    public static final String PAUSATION_MARK = " , ";

    public static final String EQUALS = " \u00e9gale ";
    public static final String LESS = " est inf\u00e9rieur \u00e0 ";
    public static final String LESS_OR_EQUALS = " est inf\u00e9rieur ou \u00e9gal \u00e0 ";
    public static final String MORE = " est sup\u00e9rieur \u00e0 ";
    public static final String MORE_OR_EQUALS = " est sup\u00e9rieur ou \u00e9gal \u00e0 ";
    public static final String DIVISE = " divis\u00e9 par ";
    public static final String MULTIPLIE = " fois ";
    public static final String PLUS_PRONUNCIATION = " ,  plusse ";
    public static final String PLUS_IN_TEXT = " plus ";
    public static final String MINUS = " moins ";

    public static final String OPENING_BRACKET_WORD = " parenth\u00e8se ouvrante ";
    public static final String CLOSING_BRACKET_WORD = " parenth\u00e8se fermante ";

    /**
     * Keys are used as regexes both in the pattern alternation and in replaceAll, so "+" and "*"
     * carry a leading backslash; values add a spoken pause before the operator word.
     */
    public static final Map<String, String> SYMBOLS_TO_REPLACE = new TreeMap<>();
    public final String equalityInequalitySymbols;
    public final Pattern severalSlashesPattern;

    static {
        // Word keys let operators already written as words, such as " moins ", match the regex and
        // receive the same pause as their symbols.
        SYMBOLS_TO_REPLACE.put(ESCAPE + "+", PLUS_PRONUNCIATION);
        SYMBOLS_TO_REPLACE.put(PLUS_IN_TEXT, PLUS_PRONUNCIATION);
        SYMBOLS_TO_REPLACE.put("-", PAUSATION_MARK + MINUS);
        SYMBOLS_TO_REPLACE.put(MINUS, PAUSATION_MARK + MINUS);
        SYMBOLS_TO_REPLACE.put(ESCAPE + "*", PAUSATION_MARK + MULTIPLIE);
        SYMBOLS_TO_REPLACE.put(MULTIPLIE, PAUSATION_MARK + MULTIPLIE);
        SYMBOLS_TO_REPLACE.put("\u00d7", PAUSATION_MARK + MULTIPLIE);
        SYMBOLS_TO_REPLACE.put("/", PAUSATION_MARK + DIVISE);
        SYMBOLS_TO_REPLACE.put(DIVISE, PAUSATION_MARK + DIVISE);
        SYMBOLS_TO_REPLACE.put("\u00f7", PAUSATION_MARK + DIVISE);
        SYMBOLS_TO_REPLACE.put("=", PAUSATION_MARK + EQUALS);
        SYMBOLS_TO_REPLACE.put("<", PAUSATION_MARK + LESS);
        SYMBOLS_TO_REPLACE.put(LESS, PAUSATION_MARK + LESS);
        SYMBOLS_TO_REPLACE.put(">", PAUSATION_MARK + MORE);
        SYMBOLS_TO_REPLACE.put(MORE, PAUSATION_MARK + MORE);
        SYMBOLS_TO_REPLACE.put("\u2264", PAUSATION_MARK + LESS_OR_EQUALS);
        SYMBOLS_TO_REPLACE.put(LESS_OR_EQUALS, PAUSATION_MARK + LESS_OR_EQUALS);
        SYMBOLS_TO_REPLACE.put("\u2265", PAUSATION_MARK + MORE_OR_EQUALS);
        SYMBOLS_TO_REPLACE.put(MORE_OR_EQUALS, PAUSATION_MARK + MORE_OR_EQUALS);
    }

    public FrenchSimpleEquationPatternApplier(final FrenchVerbalizer verbalizer,
                                              final FrenchNounMetaAnnotator frenchNounMetaAnnotator) {
        super(verbalizer, frenchNounMetaAnnotator);

        this.equalityInequalitySymbols = "=<>\u2264\u2265";
        // Matches at least two slashes separated by text with no comparison sign, as in "1/2/3";
        // replace returns such matches unchanged.
        this.severalSlashesPattern = Pattern.compile("[^"
                + this.equalityInequalitySymbols
                + "]+/(([^"
                + this.equalityInequalitySymbols
                + "]+)/)+");

        final String symbolsRegex = StringUtils.join("|", SYMBOLS_TO_REPLACE.keySet());
        init(String.format(Locale.ENGLISH, "%s(\\s?\\(*\\s?(\\d+([.,]\\d+)?|\\w)(\\s?(%s)"
                + "\\s?\\(*\\s?(\\d+([.,]\\d+)?|\\w)"
                + "\\s?\\)*\\s?((%s)"
                + "\\s?(\\d+([.,]\\d+)?|\\w)\\s?\\)*\\s?)+)+)%s",
                verbalizer.standardPatternStart(),
                symbolsRegex,
                symbolsRegex,
                verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(final Matcher matcher, final String text) {

        // For "1+1=2" the loop yields "1 ,  plusse 1 ,  égale 2", plus any text the standard start
        // and end patterns matched.
        String patternString = matcher.group(0);
        if (this.severalSlashesPattern.matcher(patternString).find()) {
            return patternString;
        }
        // TreeMap order puts every word key, each starting with a space, before all symbol keys.
        // Words are therefore replaced before the symbols that produce them: "-" becomes " ,
        // moins " only after the " moins " key has run, so it is not paused twice.
        for (String key : SYMBOLS_TO_REPLACE.keySet()) {
            String newSubSubString = SYMBOLS_TO_REPLACE.get(key);
            if (newSubSubString != null) {
                patternString = patternString.replaceAll(key, newSubSubString);
            }
        }

        // Brackets are spoken after the operators, each wrapped in pauses; every lowercase y left
        // in the match becomes "y grecque".
        return patternString
                .replaceAll("\\(", PAUSATION_MARK + OPENING_BRACKET_WORD + PAUSATION_MARK)
                .replaceAll("\\)", PAUSATION_MARK + CLOSING_BRACKET_WORD + PAUSATION_MARK)
                .replaceAll("y", "y grecque");
    }
}
