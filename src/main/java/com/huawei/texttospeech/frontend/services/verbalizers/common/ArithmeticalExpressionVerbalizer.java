/*
 * Builds regular expressions for arithmetic expressions and maps their symbols to words, using a
 * dictionary of named sub-maps. The superclass constructor calls loadCustomData, then
 * initCustomRegex, then createCommonSymbolsMap, so the operator maps exist before their regexes
 * are built and before the merged symbol map. getCommonArithmeticRegex builds an operand pattern,
 * chains operands with binary operators, and then adds one bracket level for each requested
 * nesting step through getNewNestedBracketsLevel.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.common;

import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class provides functionality for processing normalized arithmetical expressions, recognizing
 * known symbols and also simple arithmetical expressions into words, by using a number of
 * dictionaries.
 */
public class ArithmeticalExpressionVerbalizer extends AbstractExpressionVerbalizer {
    public static final String FUNCTIONS_MAP_KEY = "functions";
    public static final String RIGHT_UNARY_MAP_KEY = "right_unary";
    public static final String LEFT_UNARY_MAP_KEY = "left_unary";
    public static final String COMPARISON_MAP_KEY = "comparison";
    public static final String BINARY_MAP_KEY = "binary";
    /**
     * These hold the same values as the superclass constants of the same names, and inside this
     * class the unqualified names refer to these.
     */
    public static final String ONE_SPACE_REGEX = "\\s";
    public static final String ZERO_OR_ONE_REG_SYMBOL = "?";
    public static final String OPTIONAL_SPACE_REGEX = ONE_SPACE_REGEX + ZERO_OR_ONE_REG_SYMBOL;
    public static final String OPEN_ROUND_BRACKET_REGEX = "\\(";
    public static final String CLOSE_ROUND_BRACKET_REGEX = "\\)";

    /**
     * The nesting loop starts here, so a maxBracketNesting of zero or less adds no bracket level.
     */
    public static final int FIRST_LEVEL = 0;

    /**
     * These fields are assigned by loadCustomData while the superclass constructor runs; field
     * initializers here would run after super() returns and would reset them.
     */
    public Map<String, String> leftUnaryOperators;
    public Map<String, String> arithmeticalFunctions;
    public Map<String, String> rightUnaryOperators;
    public Map<String, String> comparisonOperators;
    public Map<String, String> binaryOperators;

    public String leftUnaryOperatorRegex;
    public String functionsRegex;
    public String rightUnaryOperatorRegex;
    public String binaryOperatorRegex;

    public ArithmeticalExpressionVerbalizer(FrontendContext frontendContext) {
        this(frontendContext.arithmeticalExpressionDict());
    }

    /**
     * Passing the dictionary to super loads the maps, builds the regexes and merges the symbols,
     * in that order.
     */
    public ArithmeticalExpressionVerbalizer(Map<String, Map<String, String>> arithmeticalDict) {
        super(arithmeticalDict);
    }

    @Override
    public void loadCustomData(Map<String, Map<String, String>> dataMap) {
        leftUnaryOperators =
                Collections.unmodifiableMap(
                        FileUtils.getOrDefaultOne(dataMap, LEFT_UNARY_MAP_KEY, new HashMap<>()));
        arithmeticalFunctions =
                Collections.unmodifiableMap(
                        FileUtils.getOrDefaultOne(dataMap, FUNCTIONS_MAP_KEY, new HashMap<>()));
        rightUnaryOperators =
                Collections.unmodifiableMap(
                        FileUtils.getOrDefaultOne(dataMap, RIGHT_UNARY_MAP_KEY, new HashMap<>()));
        comparisonOperators =
                Collections.unmodifiableMap(
                        FileUtils.getOrDefaultOne(dataMap, COMPARISON_MAP_KEY, new HashMap<>()));
        // Comparison operators are merged in before wrapping, so binaryOperatorRegex also matches
        // comparisons; the map is made unmodifiable only after putAll, because putAll on the
        // wrapper would throw.
        binaryOperators = FileUtils.getOrDefaultOne(dataMap, BINARY_MAP_KEY, new HashMap<>());
        binaryOperators.putAll(comparisonOperators);
        binaryOperators = Collections.unmodifiableMap(binaryOperators);
    }

    @Override
    public void initCustomRegex() {
        leftUnaryOperatorRegex = makeRegexFromKeys(leftUnaryOperators);
        rightUnaryOperatorRegex = makeRegexFromKeys(rightUnaryOperators);
        binaryOperatorRegex = makeRegexFromKeys(binaryOperators);
        functionsRegex = makeRegexFromKeys(arithmeticalFunctions);
    }

    @Override
    public Map<String, String> createCommonSymbolsMap() {
        // With duplicate keys the later putAll wins, so a function entry overrides any earlier
        // entry with the same key; comparison entries are already in binaryOperators, so adding
        // them again changes nothing.
        Map<String, String> result = new HashMap<>();
        result.putAll(this.alphabet);
        result.putAll(this.leftUnaryOperators);
        result.putAll(this.rightUnaryOperators);
        result.putAll(this.binaryOperators);
        result.putAll(this.comparisonOperators);
        result.putAll(this.arithmeticalFunctions);
        return Collections.unmodifiableMap(result);
    }

    /**
     * Create complex regex for common arithmetical expressions
     *
     * @param numberRegex Regex for one number (for example [0-9])
     * @param maxBracketNesting Max nesting level of brackets. For this "2*(3*5+3^4)" expression it
     *     equals 2
     * @return Complex regex for any common arithmetical expression
     */
    public String getCommonArithmeticRegex(String numberRegex, int maxBracketNesting) {
        // Each optional part becomes an empty string when its map was empty, because
        // makeRegexFromKeys returns "" for an empty map; this avoids an empty group.
        String leftUnaryOpts =
                this.leftUnaryOperatorRegex.isEmpty()
                        ? ""
                        : "("
                        + this.leftUnaryOperatorRegex
                        + OPTIONAL_SPACE_REGEX
                        + ")"
                        + ZERO_OR_ONE_REG_SYMBOL;
        // Before a bracket, either a left operator or a function name is allowed, e.g. a function
        // applied to "(...)". This is empty only when both the left unary regex and the
        // functions regex are empty.
        String leftUnaryOperatorsWithFunctions =
                this.leftUnaryOperatorRegex.isEmpty() && this.functionsRegex.isEmpty()
                        ? ""
                        : "(("
                        + StringUtils.join(
                        "|", new String[]{this.leftUnaryOperatorRegex, this.functionsRegex})
                        + ")"
                        + OPTIONAL_SPACE_REGEX
                        + ")"
                        + ZERO_OR_ONE_REG_SYMBOL;
        // This is keyed on the right unary regex being empty.
        String rightUnaryOpts =
                this.rightUnaryOperatorRegex.isEmpty()
                        ? ""
                        : "("
                        + OPTIONAL_SPACE_REGEX
                        + rightUnaryOperatorRegex
                        + ")"
                        + ZERO_OR_ONE_REG_SYMBOL;
        // An operand is an optional left operator, then a letter or a number, then an optional
        // right operator; with no alphabet the letter choice is left out.
        String expression =
                leftUnaryOpts
                        + (this.alphabetRegex.isEmpty()
                        ? "("
                        + numberRegex
                        + ")"
                        : "("
                        + StringUtils.join("|", new String[]{this.alphabetRegex, numberRegex})
                        + ")")
                        + rightUnaryOpts;
        // This gives O(\s?B\s?O)*, one operand followed by any number of operator-operand pairs;
        // the binary regex is not checked for emptiness, so with no binary operators the operands
        // just follow each other across optional spaces.
        expression = getBinaryOperatorExpressionRegex(expression, this.binaryOperatorRegex);

        // Each pass embeds the previous expression four times, so the regex string grows about
        // fourfold per level.
        for (int idx = FIRST_LEVEL; idx < maxBracketNesting; idx++) {
            expression = getNewNestedBracketsLevel(
                    expression, this.binaryOperatorRegex, leftUnaryOperatorsWithFunctions, rightUnaryOpts);
        }

        return expression;
    }

    private String getNewNestedBracketsLevel(
            String previousNestingLevelExpr,
            String binaryOperatorRegex,
            String leftUnaryOperatorsWithFunctions,
            String rightUnaryOperators) {
        // A bracketed term is an optional function or left operator, then literal parentheses
        // around the previous level, then an optional right operator.
        String bracketExpr =
                leftUnaryOperatorsWithFunctions
                        + OPEN_ROUND_BRACKET_REGEX
                        + previousNestingLevelExpr
                        + CLOSE_ROUND_BRACKET_REGEX
                        + rightUnaryOperators;
        // A term at this level is either a previous-level expression or a bracketed one, and these
        // terms are then chained by binary operators as in the flat case.
        String resultExpr = "("
                + StringUtils.join("|", new String[]{previousNestingLevelExpr, bracketExpr})
                + ")";
        return getBinaryOperatorExpressionRegex(resultExpr, binaryOperatorRegex);
    }
}
