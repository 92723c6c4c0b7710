package com.huawei.texttospeech.frontend.services.verbalizers.common;

import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Set expression verbalizer. Converts set expressions into words. Also verbalizes separately signs,
 * letters and symbols.
 */
public class SetExpressionVerbalizer extends AbstractExpressionVerbalizer {

    /** Key of the dictionary with symbols which can be used as interval elements */
    public static final String INTERVAL_SYMBOLS_MAP_KEY = "interval_symbols";
    /** Key of the dictionary with standard sets */
    public static final String STANDARD_SETS_MAP_KEY = "standard_sets";
    public static final String SET_BINARY_OPERATORS_MAP_KEY = "set_binary_operators";
    /** Key of the dictionary with set expressions */
    public static final String SET_EXPRESSIONS_MAP_KEY = "set_expressions";

    public static final String ONE_SPACE_REGEX = "\\s";
    public static final String OPTIONAL_SPACE_REGEX = "\\s?";
    public static final String ZERO_OR_ONE_REG_SYMBOL = "?";
    public static final String ZERO_OR_MORE_REG_SYMBOL = "*";
    public static final String OPEN_ROUND_BRACKET_REGEX = "\\(";
    public static final String CLOSE_ROUND_BRACKET_REGEX = "\\)";
    public static final String OPEN_SQUARE_BRACKET_REGEX = "\\[";
    public static final String CLOSE_SQUARE_BRACKET_REGEX = "\\]";

    public static final int FIRST_CHAR_IDX = 0;
    public static final int SECOND_CHAR_IDX = 1;

    public static final String INTERVAL_LIMIT_IS_EMPTY_STRING_EXCEPTION =
            "Interval limit is an empty string";

    public static final String UNSIGNED_LIMIT_IS_EMPTY_STRING_EXCEPTION =
            "Unsigned limit is an empty string";
    /* Contains left interval brackets regex */
    public static final String[] LEFT_INTERVAL_BRACKETS =
            new String[] {OPEN_ROUND_BRACKET_REGEX, OPEN_SQUARE_BRACKET_REGEX, CLOSE_SQUARE_BRACKET_REGEX};
    /* Contains right interval brackets regex */
    public static final String[] RIGHT_INTERVAL_BRACKETS =
            new String[] {CLOSE_ROUND_BRACKET_REGEX, OPEN_SQUARE_BRACKET_REGEX, CLOSE_SQUARE_BRACKET_REGEX};
    public static final String LEFT_INTERVAL_BRACKETS_REGEX =
            "("
                    + StringUtils.join("|", LEFT_INTERVAL_BRACKETS)
                    + ")";
    public static final String RIGHT_INTERVAL_BRACKETS_REGEX =
            "("
                    + StringUtils.join("|", RIGHT_INTERVAL_BRACKETS)
                    + ")";
    /* This is an element separator inside an interval */
    public static final String[] INTERVAL_SEPARATORS = new String[] {";", ","};
    public static final String INTERVAL_SEPARATORS_REGEX =
            "("
                    + StringUtils.join("|", INTERVAL_SEPARATORS)
                    + ")";
    public static final String CAPITAL_LETTERS_REGEX = "[A-Z]";
    public Map<String, String> binaryOpMap;
    public Map<String, String> intervalSymbolsMap;
    public Map<String, String> standardSetsMap;
    public Map<String, String> setExpressionsMap;
    public String binaryOpRegex;
    public String intervalSymbolsRegex;
    public String standardSetsRegex;

    public SetExpressionVerbalizer(Map<String, Map<String, String>> expressionsDict) {
        super(expressionsDict);
    }

    @Override
    public void loadCustomData(Map<String, Map<String, String>> dataMap) {
        binaryOpMap =
                Collections.unmodifiableMap(
                        FileUtils.getOrDefaultOne(dataMap, SET_BINARY_OPERATORS_MAP_KEY, new HashMap<>()));
        standardSetsMap =
                Collections.unmodifiableMap(
                        FileUtils.getOrDefaultOne(dataMap, STANDARD_SETS_MAP_KEY, new HashMap<>()));
        setExpressionsMap =
                Collections.unmodifiableMap(
                        FileUtils.getOrDefaultOne(dataMap, SET_EXPRESSIONS_MAP_KEY, new HashMap<>()));
        intervalSymbolsMap =
                Collections.unmodifiableMap(
                        FileUtils.getOrDefaultOne(dataMap, INTERVAL_SYMBOLS_MAP_KEY, new HashMap<>()));
    }

    @Override
    public void initCustomRegex() {
        binaryOpRegex = makeRegexFromKeys(binaryOpMap);
        intervalSymbolsRegex = makeRegexFromKeys(intervalSymbolsMap);
        standardSetsRegex = makeRegexFromKeys(standardSetsMap);
    }

    @Override
    public Map<String, String> createCommonSymbolsMap() {
        Map<String, String> result = new HashMap<>();
        result.putAll(this.alphabet);
        result.putAll(this.binaryOpMap);
        result.putAll(this.standardSetsMap);
        result.putAll(this.setExpressionsMap);
        result.putAll(this.intervalSymbolsMap);
        return Collections.unmodifiableMap(result);
    }

    private String verbalizeIntervalSymbol(String symbolString) {
        return FileUtils.getOrDefault(intervalSymbolsMap, symbolString, symbolString);
    }

    /**
     * Verbalize set interval borders
     *
     * @param intervalLimit String containing an interval limit e.g. "-3"
     * @return Verbalized interval limit e.g. a minus three
     */
    public String verbalizeIntervalLimit(String intervalLimit) {
        if (intervalLimit.isEmpty()) {
            throw new IllegalArgumentException(INTERVAL_LIMIT_IS_EMPTY_STRING_EXCEPTION);
        }
        StringBuilder result = new StringBuilder();
        // The trimmed whole string is used only when there is no sign. The sign is read from the
        // untrimmed first character, so " -3" is not treated as signed.
        String unsignedLimit = intervalLimit.trim();
        String firstChar = Character.toString(intervalLimit.charAt(FIRST_CHAR_IDX));
        if (firstChar.matches(this.signRegex)) {
            result.append(verbalizeSign(firstChar));
            result.append(" ");
            // Spaces after the sign are dropped: "- 3" gives the sign's words, a space, then "3".
            unsignedLimit = intervalLimit.substring(FIRST_CHAR_IDX + SECOND_CHAR_IDX).trim();
        }

        if (unsignedLimit.isEmpty()) {
            throw new IllegalArgumentException(UNSIGNED_LIMIT_IS_EMPTY_STRING_EXCEPTION);
        }

        // Letters are tried before interval symbols. Anything else, such as digits, is appended
        // verbatim.
        if (unsignedLimit.matches(this.alphabetRegex)) {
            result.append(verbalizeLetter(unsignedLimit));
        } else if (unsignedLimit.matches(this.intervalSymbolsRegex)) {
            result.append(verbalizeIntervalSymbol(unsignedLimit));
        } else {
            result.append(unsignedLimit);
        }
        return result.toString();
    }

    /**
     * Return regex for binary operator expressions of intervals and sets
     *
     * @param binaryOpRegex Additional regex accepted as a set element
     * @return Regex for binary operator expression of sets
     */
    public String getBinaryOperatorIntervalRegex(String binaryOpRegex) {
        // This is an optional leading tuple or element followed by a set operator, placed before
        // the operator chain.
        String optionalRegex = StringUtils.join("", "(", getTupleOrElementRegex(binaryOpRegex), "\\s?");
        optionalRegex += this.binaryOpRegex + "\\s?)?";

        String simpleIntervalRegex = getSimpleIntervalRegex(binaryOpRegex, "", "");
        // An operand is a simple interval, a standard set or a single capital letter.
        String leftBorderRegex =
                "("
                        + StringUtils.join(
                        "|", new String[] {simpleIntervalRegex, this.standardSetsRegex, "[A-Z]"})
                        + ")";

        return optionalRegex + getBinaryOperatorExpressionRegex(leftBorderRegex, this.binaryOpRegex);
    }

    /**
     * Return an element in set interval definition. E.g. a single set of 3, 123, "a", -C, "-3", "(3,
     * 5)
     *
     * @param binaryOpRegex Additional regex accepted as a set element
     * @return Regex for element in set expression property
     */
    public String getElement(String binaryOpRegex) {
        // An optional sign with an optional space, then a letter, an extra element or an interval
        // symbol.
        String result = StringUtils.join(
                "",
                StringUtils.join("", "(", this.signRegex, "\\s?"),
                ")" + ZERO_OR_ONE_REG_SYMBOL);
        result +=
                "("
                        + StringUtils.join(
                        "|", new String[] {this.alphabetRegex, binaryOpRegex, intervalSymbolsRegex})
                        + ")";
        return result;
    }

    /**
     * New interval pattern
     *
     * @param binOpRegex Additional regex accepted as a set element
     * @param lowerBound Lower bound prefix
     * @param upperBound Upper bound prefix
     * @return Regex for element in set expression property
     */
    public String getSimpleIntervalRegex(String binOpRegex, String lowerBound, String upperBound) {
        String elementRegex = getElement(binOpRegex);
        String lowerBoundRegex;
        String upperBoundRegex;
        // Named groups are made only when lowerBound is non-empty. upperBound is then used as
        // given.
        if (!lowerBound.isEmpty()) {
            lowerBoundRegex = Utils.namedGroupRegex(lowerBound, elementRegex);
            upperBoundRegex = Utils.namedGroupRegex(upperBound, elementRegex);
        } else {
            lowerBoundRegex = elementRegex;
            upperBoundRegex = elementRegex;
        }
        // An optional space is allowed between every part, so both "[3;5]" and "[3 ; 5 ]" match.
        return StringUtils.join(
                OPTIONAL_SPACE_REGEX,
                LEFT_INTERVAL_BRACKETS_REGEX,
                lowerBoundRegex,
                INTERVAL_SEPARATORS_REGEX,
                upperBoundRegex,
                RIGHT_INTERVAL_BRACKETS_REGEX);
    }

    /**
     * Return regex for element or tuple in set expression eg 3, -6, (-4)," b", (3, "b");
     *
     * @param binaryOpRegex Additional regex accepted as a set element
     * @return Regex for tuple or element in set expression
     */
    public String getTupleOrElementRegex(String binaryOpRegex) {
        String elementRegex = getElement(binaryOpRegex);
        String tuple = getTupleRegex(binaryOpRegex);
        return "(" + StringUtils.join("|", elementRegex, tuple) + ")";
    }

    /**
     * Return regex for set expression tuples eg (-3,4, a, "b",-5) (-"3",4) (3) ("во",3), (3, 4,1,
     * 2)
     *
     * @param binaryOpRegex Additional regex accepted as a set element
     * @return Regex for tuple in set expression
     */
    public String getTupleRegex(String binaryOpRegex) {
        String elementRegex = getElement(binaryOpRegex);
        // One element, then zero or more comma-separated elements, inside round brackets. For
        // example "(3)" and "(-3, 4, a)" both match.
        return OPEN_ROUND_BRACKET_REGEX
                + OPTIONAL_SPACE_REGEX
                + elementRegex
                + OPTIONAL_SPACE_REGEX
                + "("
                + OPTIONAL_SPACE_REGEX
                + ","
                + OPTIONAL_SPACE_REGEX
                + elementRegex
                + OPTIONAL_SPACE_REGEX
                + ")"
                + ZERO_OR_MORE_REG_SYMBOL
                + OPTIONAL_SPACE_REGEX
                + CLOSE_ROUND_BRACKET_REGEX;
    }
}
