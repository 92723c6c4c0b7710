package com.huawei.texttospeech.frontend.services.verbalizers.common;

import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Abstract expression verbalizer. <br>
 * This abstract class contains generalized functional to create maps from data and make regex from
 * them
 */
public abstract class AbstractExpressionVerbalizer implements SymbolsVerbalizer {
    /* The constant is the regex symbol "*" which responsible for find pattern 0 or more times */
    public static final String ZERO_OR_MORE_REG_SYMBOL = "*";
    public static final String ZERO_OR_ONE_REG_SYMBOL = "?";
    public static final String ONE_SPACE_REGEX = "\\s";
    public static final String OPTIONAL_SPACE_REGEX = ONE_SPACE_REGEX + ZERO_OR_ONE_REG_SYMBOL;
    public static final String INPUT_SIGN_IS_NOT_KNOWN = "input sign is not known exception!";
    public static final String SUPERSCRIPT_MAP_KEY = "superscript";
    public static final String SIGN_MAP_KEY = "sign";
    public static final String ALPHABET_MAP_KEY = "letters";
    /**
     * Format pattern that puts a backslash before a symbol, so "+" becomes the regex "\+". That
     * regex matches a literal plus inside replaceAll.
     */
    public static final String ESCAPE_REGEX = "\\%s";
    /**
     * This replacement text yields one literal backslash in the output, because replaceAll treats
     * a backslash in the replacement as an escape character.
     */
    public static final String ESCAPE_REPLACE_STRING = "\\\\";
    /**
     * These are the symbols escaped by replaceSpecialRegexSymbols. A dictionary key holding any
     * other regex metacharacter reaches the built regex unescaped, so add new metacharacters here.
     */
    public static final String[] SPECIAL_REGEX_SYMBOLS =
            new String[] {
                ZERO_OR_MORE_REG_SYMBOL,
                "+",
                "^",
                "(",
                ")",
                ".",
                ZERO_OR_ONE_REG_SYMBOL,
                "[",
                "]",
                "|",
                "{",
                "}"
            };
    public final Map<String, String> alphabet;
    public final Map<String, String> superscript;
    public final Map<String, String> signMap;
    public final String alphabetRegex;
    public final String superscriptRegex;
    public final String signRegex;
    /**
     * Common Symbols Map. Here common means that the map contains symbols which are used by more
     * than one specific verbalizer from child classes
     */
    public Map<String, String> commonSymbolsMap;

    public String commonSymbolsRegex;

    /**
     * Abstract Expression Verbalizer Constructor
     *
     * @param expressionsDict Expression Dictionary containing info: alphabet, sign map and
     *     superscript map and other custom maps
     */
    public AbstractExpressionVerbalizer(Map<String, Map<String, String>> expressionsDict) {
        // A missing map falls back to an empty one. The stored maps are read-only views.
        alphabet =
                Collections.unmodifiableMap(
                        FileUtils.getOrDefaultOne(expressionsDict, ALPHABET_MAP_KEY, new HashMap<>()));
        superscript =
                Collections.unmodifiableMap(
                        FileUtils.getOrDefaultOne(
                                expressionsDict, SUPERSCRIPT_MAP_KEY, new HashMap<>()));
        signMap =
                Collections.unmodifiableMap(
                        FileUtils.getOrDefaultOne(expressionsDict, SIGN_MAP_KEY, new HashMap<>()));
        // The base regexes are built before the subclass hooks run, so subclasses may use them in
        // loadCustomData and initCustomRegex.
        alphabetRegex = makeRegexFromKeys(alphabet);
        superscriptRegex = makeRegexFromKeys(superscript);
        signRegex = makeRegexFromKeys(signMap);
        /* expressionsDict initialization should be made in the right queue*/
        loadCustomData(expressionsDict);
        initCustomRegex();
        /*
        createCommonSymbolsMap should be called from child classes and should be placed below initializations
        of maps to prevent NPE
         */
        commonSymbolsMap = createCommonSymbolsMap();
        commonSymbolsRegex = makeRegexFromKeys(commonSymbolsMap);
    }

    /**
     * Create regex for specific binary operator expression. Full description see at {@link
     * SetExpressionVerbalizer#getBinaryOperatorIntervalRegex}
     *
     * @param template Left part of binary operator expression
     * @param binaryOpRegex Regex for binary operator
     * @return The regex for expression according to the template
     */
    public String getBinaryOperatorExpressionRegex(String template, String binaryOpRegex) {
        // For example, template "T" and operator "(\+)" give "T(\s?(\+)\s?T)*", which matches one
        // or more T joined by the operator.
        return template
                + "("
                + OPTIONAL_SPACE_REGEX
                + binaryOpRegex
                + OPTIONAL_SPACE_REGEX
                + template
                + ")"
                + ZERO_OR_MORE_REG_SYMBOL;
    }

    public String getSuperscriptRegex() {
        return superscriptRegex;
    }

    @Override
    public String getSymbolsRegex() {
        return commonSymbolsRegex;
    }

    /**
     * Builds one alternation group of all escaped keys; for example, keys "<" and "<=" give a
     * single "(...|...)" group. An empty map returns "", so callers check isEmpty before wrapping
     * the result.
     */
    public String makeRegexFromKeys(Map<String, String> map) {
        if (map.isEmpty()) {
            return "";
        }
        Set<String> keySet = map.keySet();
        List<String> list = new ArrayList<>();
        for (String item : keySet) {
            list.add(replaceSpecialRegexSymbols(item));
        }
        // Keys are ordered by Utils.lengthComparator and then reversed. The regex engine tries
        // alternatives left to right, so this order decides which key wins when one key is a
        // prefix of another.
        Collections.sort(list, Utils.lengthComparator());
        Collections.reverse(list);
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(StringUtils.join("|", list));
        builder.append(")");
        return builder.toString();
    }

    /**
     * Convert Symbols such as: ⁰¹²³⁴⁵⁶⁷⁸⁹ to 0123456789
     *
     * @param exponent The string containing an exponent (e.g. "7" in "3^7")
     * @return The transformed exponent
     */
    public String normalizeSuperscript(String exponent) {
        // Unknown input is returned unchanged, so characters that are not superscripts pass
        // through.
        return FileUtils.getOrDefault(superscript, exponent, exponent);
    }

    /**
     * If string containing regex symbol return this symbol with "\" before it
     *
     * <p>for example: "+" => "\+"
     *
     * <p>NOTE: if you need more regex symbols add them to {@link #SPECIAL_REGEX_SYMBOLS}
     *
     * @param regex String which should be changed
     * @return The result string
     */
    public String replaceSpecialRegexSymbols(String regex) {
        // Each listed symbol is escaped in turn. A backslash is not in the list, so backslashes
        // already present are kept as they are.
        String result = regex;
        for (String item : SPECIAL_REGEX_SYMBOLS) {
            result =
                    result.replaceAll(String.format(Locale.ROOT, ESCAPE_REGEX, item), ESCAPE_REPLACE_STRING + item);
        }
        return result;
    }

    /**
     * Verbalize letter
     *
     * @param input The letter symbol (e.g. "A" in "A_3^2")
     * @return Verbalized letter or letter symbol if it is not contained in dictionary
     */
    public String verbalizeLetter(String input) {
        return FileUtils.getOrDefault(alphabet, input, input);
    }

    /**
     * Verbalize sign of set expression
     *
     * @param input The string containing a sign (e.g. "+" in "3^+")
     * @return Verbalized sign
     */
    public String verbalizeSign(String input) {
        // The match is against the whole string with escaped keys, so only an exact sign key
        // passes. Any other input throws IllegalArgumentException.
        if (input.matches(signRegex)) {
            return signMap.get(input);
        } else {
            throw new IllegalArgumentException(INPUT_SIGN_IS_NOT_KNOWN);
        }
    }

    @Override
    public String verbalizeSymbol(String input) {
        // Unknown symbols are returned unchanged.
        return FileUtils.getOrDefault(commonSymbolsMap, input, input);
    }

    /**
     * Load Custom Data. Called from the constructor of this class before the custom regexes are
     * initialized.<br>
     * In this method custom maps from child class should be initialized
     *
     * @param dataMap Expressions dictionary
     */
    public abstract void loadCustomData(Map<String, Map<String, String>> dataMap);

    /**
     * Init Custom regexes.
     *
     * <p>In this method custom regexes from child class should be initialized
     */
    public abstract void initCustomRegex();

    /**
     * Create common symbols map. Called at the end of the constructor of this class
     *
     * <p>In this method the maps from child classes should be merged into one map.
     *
     * @return maps of child classes into one map
     */
    public abstract Map<String, String> createCommonSymbolsMap();
}
