/*
 * Rewrites short expressions into spoken Italian. An expression has up to three operands, each a
 * number or one lowercase letter, joined by operator symbols. A caret followed by 2 or 3 is first
 * turned into " al quadrato " or " al cubo ". Then each listed symbol is replaced throughout the
 * matched text by its word.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Verbalizes simple equations with operators and powers.
 */
public class SimpleEquationPattern extends AbstractItalianNumberPatternApplier {
    public static final String EQUATION_PARTS_PATTERN = "(\\d+|[a-z])";

    public static final String PLUS = " più ";

    public static final String MINUS = " meno ";

    public static final String MULTIPLY = " per ";

    public static final String DIVIDE = " diviso ";

    public static final String EQUALS = " è uguale a ";

    public static final String APPROXIMATELY_EQUALS = " è quasi uguale a ";

    public static final int OBJECT_GROUP = 1;

    public static final int ACTION_GROUP = 2;

    public static final int POWER_GROUP = 3;

    public static final String POWER = "^";

    public static final String ORDINAL_SUFFIX = "o";

    public static final String POWER_2 = " al quadrato ";

    public static final String POWER_3 = " al cubo ";

    /**
     * A TreeMap keeps its keys in string order, which fixes both the order of the alternation in
     * the pattern and the order of the replacements. The keys are regex source, which is why +, *
     * and ^ are escaped.
     */
    public static final Map<String, String> SYMBOLS_TO_REPLACE = new TreeMap<>();

    public static final Map<String, String> POWER_REPLACE = new TreeMap<>();

    static {
        SYMBOLS_TO_REPLACE.put("\\+", PLUS);
        SYMBOLS_TO_REPLACE.put("-", MINUS);
        // The spoken words are keys too, so text that already holds them still matches the
        // operator alternation, and each maps to itself.
        SYMBOLS_TO_REPLACE.put(MINUS, MINUS);
        SYMBOLS_TO_REPLACE.put("\\*", MULTIPLY);
        SYMBOLS_TO_REPLACE.put(MULTIPLY, MULTIPLY);
        SYMBOLS_TO_REPLACE.put("×", MULTIPLY);
        SYMBOLS_TO_REPLACE.put("х", MULTIPLY);
        SYMBOLS_TO_REPLACE.put("/", DIVIDE);
        SYMBOLS_TO_REPLACE.put(DIVIDE, DIVIDE);
        SYMBOLS_TO_REPLACE.put("÷", DIVIDE);
        SYMBOLS_TO_REPLACE.put(":", DIVIDE);
        SYMBOLS_TO_REPLACE.put("=", EQUALS);
        SYMBOLS_TO_REPLACE.put("≈", APPROXIMATELY_EQUALS);
        SYMBOLS_TO_REPLACE.put("\\^", POWER);
        POWER_REPLACE.put("2", POWER_2);
        POWER_REPLACE.put("3", POWER_3);
    }

    public SimpleEquationPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        String regEquation = StringUtils.join("|", SYMBOLS_TO_REPLACE.keySet());
        String pattern = String.format(Locale.ENGLISH, "%s%s\\s?(%s)\\s?%s\\s?(%s)?\\s?%s?%s",
                verbalizer.standardPatternStart(), EQUATION_PARTS_PATTERN, regEquation,
                EQUATION_PARTS_PATTERN, regEquation, EQUATION_PARTS_PATTERN, verbalizer.standardPatternEnd());
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String original) {
        Objects.requireNonNull(match);
        String result = match.group();
        String objectStr = match.group(OBJECT_GROUP) != null ? match.group(OBJECT_GROUP) : "";
        if (objectStr.isEmpty()) {
            return match.group();
        }
        String action = match.group(ACTION_GROUP) != null ? match.group(ACTION_GROUP) : "";
        String power = match.group(POWER_GROUP) != null ? match.group(POWER_GROUP) : "";
        // A slash followed by the letter o returns the whole match unchanged.
        if (action.equals("/") && power.equals(ORDINAL_SUFFIX)) {
            return match.group();
        }
        if (action.equals(POWER)) {
            // Exponents other than 2 or 3 get no word here, and because the caret maps to itself
            // in the loop below, the caret stays in the output.
            String powerStr = FileUtils.getOrDefault(POWER_REPLACE, power, "");
            if (!powerStr.isEmpty()) {
                // For 3^2, the span from the caret through the 2 becomes " al quadrato ", giving
                // "3 al quadrato ".
                StringBuilder replacement = new StringBuilder(result);
                // The offsets come from the whole input, so they are shifted to the start of the
                // match before the edit is made on the matched text.
                replacement.replace(match.start(ACTION_GROUP) - match.start(),
                        match.end(POWER_GROUP) - match.start(), powerStr);
                result = replacement.toString();
            }
        }
        for (String sym : SYMBOLS_TO_REPLACE.keySet()) {
            String symbol = FileUtils.getOrDefault(SYMBOLS_TO_REPLACE, sym, "");
            // Each key is compiled as a regex, and replaceAll runs only when it finds a hit. For
            // "8 / 2 = 4" the slash is replaced before the equals sign, giving "8  diviso  2  è
            // uguale a  4" with the surrounding spaces kept.
            if (Pattern.compile(sym).matcher(result).find() && !symbol.isEmpty()) {
                result = result.replaceAll(sym, symbol);
            }
        }
        return result;
    }
}
