/*
 * Shared delimiter, punctuation and regex fragment strings; some hold literal text and others hold
 * regex source, so check which kind a caller expects before reusing one.
 */
package com.huawei.texttospeech.frontend.services.utils.constants;

public class StringConstants {

    //delims
    public static final String SINGLE_SPACE = " ";
    public static final String DOUBLE_SPACE = "  ";

    public static final String OPEN_SQUARE_BRACKET = "[";
    public static final String CLOSE_SQUARE_BRACKET = "]";
    public static final String OPEN_ROUND_BRACKET = "(";
    public static final String CLOSE_ROUND_BRACKET = ")";
    public static final String SLASH = "/";
    public static final String COMMA_SLASH = ", /";
    public static final String COMA_SPACE = ", ";
    /**
     * An en dash, U+2013, not the ASCII hyphen held by HYPHEN and SYMBOL_MINUS.
     */
    public static final String DASH = "\u2013";

    /**
     * Regex source: the backslash makes the dot match only a literal dot; used as plain text, the
     * backslash would stay in the output.
     */
    public static final String ESCAPED_DOT = "\\.";
    public static final String ESCAPED_COMMA = "\\,";
    public static final String ESCAPED_COMMA_SPACE = " \\, ";

    /**
     * A character class for one comma or dot, e.g. splitting "1,5" or "1.5" into "1" and "5".
     */
    public static final String DOT_COMMA_REG = "[,.]";
    public static final String ONE_OR_MORE_SPACES_REGEX = "\\s+";

    public static final String DOT = ".";
    public static final String COMMA = ",";

    public static final String DIGIT_ZERO = "0";
    public static final String DIGIT_ONE = "1";

    public static final String EMPTY_STRING = "";

    public static final String HYPHEN = "-";
    public static final String VERTICAL_BAR = "|";
    public static final String AMPERSAND = "&";
    public static final String EXCLAMATION_MARK = "!";
    public static final String QUESTION_MARK = "?";


    public static final String COLON = ":";
    public static final String APOSTROPHE = "'";

    //names
    public static final String SYMBOL_APPROXIMATELY_EQUALS = "\u2248"; // ≈
    public static final String SYMBOL_PLUS = "+";
    public static final String SYMBOL_MINUS = "-";
    public static final String SYMBOL_EQUALS = "=";
}
