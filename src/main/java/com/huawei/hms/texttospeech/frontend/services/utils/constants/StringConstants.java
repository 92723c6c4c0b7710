/*
 * Shared string constants for punctuation, brackets, escape text, and math and comparison symbols.
 */
package com.huawei.hms.texttospeech.frontend.services.utils.constants;

public class StringConstants {

    public static final String EMPTY_STRING = "";
    public static final String DOUBLE_SPACE = "  ";
    public static final String SINGLE_SPACE = " ";
    public static final String VERTICAL_BAR = "|";
    public static final String OPEN_ROUND_BRACKET = "(";
    public static final String CLOSE_ROUND_BRACKET = ")";
    public static final String OPEN_CURLY_BRACES = "{";
    public static final String CLOSE_CURLY_BRACES = "}";
    public static final String OPEN_SQUARE_BRACKET = "[";
    public static final String CLOSE_SQUARE_BRACKET = "]";
    public static final String COMMA = ",";
    public static final String DOT = ".";
    public static final String COLON = ":";
    public static final String APOSTROPHE = "'";
    public static final String COMA_SPACE = ", ";
    /**
     * The doubled backslash in the literal is one character, so this value is space, backslash,
     * comma, space; ESCAPE_SYMBOL likewise holds a single backslash.
     */
    public static final String ESCAPED_COMMA_SPACE = " \\, ";
    public static final String ESCAPE_SYMBOL = "\\";
    public static final String DIGIT_ZERO = "0";
    public static final String DIGIT_ONE = "1";

    public static final String SYMBOL_BALANCE = "%";
    public static final String SYMBOL_EQUALS = "=";
    public static final String SYMBOL_MINUS = "-";
    public static final String SYMBOL_PLUS = "+";
    public static final String SYMBOL_LESS_THAN = "<";
    public static final String SYMBOL_LARGER_THAN = ">";
    /**
     * The comparison, multiply, division and plus-minus symbols are single non-ASCII characters,
     * distinct from the ASCII "*" and "/" declared alongside them.
     */
    public static final String SYMBOL_LESS_THAN_EQUAL = "≤";
    public static final String SYMBOL_LARGER_THAN_EQUAL = "≥";
    public static final String SYMBOL_APPROXIMATELY_EQUALS = "≈";
    public static final String SYMBOL_NOT_EQUALS = "≠";
    public static final String SYMBOL_MULTIPLY = "×";
    public static final String SYMBOL_MULTIPLY_STAR = "*";
    public static final String SYMBOL_DIVISION_SLASH = "/";
    public static final String SYMBOL_DIVISION = "÷";
    public static final String SYMBOL_PLUS_MINUS = "±";

    /**
     * A regex character class, not literal text: it matches one comma or period, so it only works
     * when compiled or passed to a regex method such as String.split.
     */
    public static final String DOT_COMMA_REG = "[,.]";
}
