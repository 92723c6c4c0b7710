/*
 * Speaks expressions with two operators such as "2+3=5" by replacing each operator symbol with a
 * space-padded Spanish word, giving "2 más 3 son 5". The keys of the static map serve twice: as
 * regex alternatives in the compiled pattern and as regexes in replaceAll. For that reason "+" and
 * "*" are stored escaped.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

/**
 * Simple mathematical equation pattern for Spanish language.
 */
public class SpanishSimpleEquationPatternApplier extends AbstractPatternApplier {

    /**
     * Padding with spaces keeps the words from sticking to the operands.
     */
    public static final String PLUS = " m\u00e1s ";
    public static final String MINUS = " menos ";
    public static final String MULTIPLIE = " por ";
    public static final String DIVISE = " dividido por ";
    public static final String EQUALS = " son ";

    /**
     * TreeMap iterates keys in sorted String order, and that order drives both the regex
     * alternation and the replacement sequence.
     */
    public static final Map<String, String> SYMBOLS_TO_REPLACE = new TreeMap<>();

    static {
        SYMBOLS_TO_REPLACE.put("\\+", PLUS);
        // The spaces in this key let a hyphen be treated as minus only when it stands apart from
        // the numbers.
        SYMBOLS_TO_REPLACE.put(" - ", MINUS);
        // Keys that are already words map to themselves, so text that is already spoken still
        // matches the pattern and is left unchanged by the replacement.
        SYMBOLS_TO_REPLACE.put(MINUS, MINUS);
        SYMBOLS_TO_REPLACE.put("\\*", MULTIPLIE);
        SYMBOLS_TO_REPLACE.put(MULTIPLIE, MULTIPLIE);
        SYMBOLS_TO_REPLACE.put("x", MULTIPLIE);
        SYMBOLS_TO_REPLACE.put("\u00D7", MULTIPLIE); // Multiplication sign
        SYMBOLS_TO_REPLACE.put("/", DIVISE);
        SYMBOLS_TO_REPLACE.put(":", DIVISE);
        SYMBOLS_TO_REPLACE.put(DIVISE, DIVISE);
        SYMBOLS_TO_REPLACE.put("\u00F7", DIVISE); // Division sign
        SYMBOLS_TO_REPLACE.put("=", EQUALS);
    }

    /**
     * Constructor for simple equation pattern.
     *
     * @param verbalizer Spanish verbalizer.
     */
    public SpanishSimpleEquationPatternApplier(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        String symbolsToReplaceRegex = StringUtils.join("|", SYMBOLS_TO_REPLACE.keySet());
        // Each operand is a digit run or a single word character, and at most one space is allowed
        // around each operator. Both operators are required, so "2+3" alone does not match.
        init(String.format(Locale.ENGLISH,
            "%s(\\d+|\\w)\\s?(%s)\\s?(\\d+|\\w)\\s?(%s)\\s?(\\d+|\\w)%s",
            verbalizer.standardPatternStart(),
            symbolsToReplaceRegex,
            symbolsToReplaceRegex,
            verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String input) {
        // Replacement runs on the whole match in sorted key order. For "2+3=5", "=" is replaced
        // first, giving "2+3 son 5", and then "\\+" gives "2 más 3 son 5".
        String result = matcher.group(0);
        for (String symbol : SYMBOLS_TO_REPLACE.keySet()) {
            String verbalization = SYMBOLS_TO_REPLACE.get(symbol);
            if (verbalization != null) {
                result = result.replaceAll(symbol, verbalization);
            }
        }
        return result;
    }
}
