/*
 * Groups shared constants for number and text handling: digit strings, small integers, powers of
 * ten as long and double, currency codes and symbols, and separator strings. Every field is static
 * final with a literal value, so each is a compile-time constant copied into the code that uses
 * it.
 */
package com.huawei.hms.texttospeech.frontend.services.utils;

/**
 * 字符以及长整型常量
 *
 */
public final class Constants {
    public static final String DIGIT_ZERO = "0";
    public static final String DIGIT_ONE = "1";
    /**
     * Integer entity definition
     */
    public static final int NEGATIVE_ONE = -1;
    /**
     * INDEX2 to INDEX6 hold the same values as TWO to SIX and differ only in name.
     */
    public static final int ZERO = 0;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int INDEX2 = 2;
    public static final int INDEX3 = 3;
    public static final int INDEX4 = 4;
    public static final int INDEX5 = 5;
    public static final int INDEX6 = 6;
    public static final int SEVEN = 7;
    public static final int TEN = 10;
    public static final int TWELVE = 12;
    public static final int TWENTY = 20;
    public static final int TWENTY_FOUR = 24;
    public static final int SIXTY = 60;
    public static final int HUNDRED = 100;
    public static final int THOUSAND = 1000;
    public static final int THREE_THOUSAND = 3000;

    /**
     * Long entity definition
     */
    public static final long THOUSAND_LONG = 1000L;
    /**
     * Powers of ten: MILLION is 10^6, BILLION 10^9, TRILLION 10^12 and QUADRILLION 10^15; fields
     * ending in 1 or 2 repeat the value of the field without the suffix.
     */
    public static final long MILLION_LONG = 1000000L;
    public static final long BILLION_LONG = 1000000000L;
    public static final long TRILLION_LONG = 1000000000000L;
    public static final long TRILLION_LONG1 = 1000000000000L;
    public static final long MILLION_LONG1 = 1000000L;
    public static final long MILLION_LONG2 = 1000000L;
    public static final long BILLION_LONG1 = 1000000000L;
    public static final long QUADRILLION_LONG = 1000000000000000L;
    public static final long QUADRILLION_LONG1 = 1000000000000000L;
    /**
     * Equals QUADRILLION_LONG minus one, 999,999,999,999,999, the largest fifteen-digit value; it
     * fits well inside a long, whose maximum is about 9.2 * 10^18.
     */
    public static final long MAX_PARCEABLE_NUMBER = 999999999999999L;

    /**
     * Double entity definition
     */
    public static final double THOUSAND_DOUBLE = 1000d;
    /**
     * These double powers of ten are whole numbers below 2^53, so each is stored exactly and
     * equality checks against whole-number doubles are exact.
     */
    public static final double MILLION_DOUBLE = 1000000d;
    public static final double BILLION_DOUBLE = 1000000000d;
    public static final double TRILLION_DOUBLE = 1000000000000d;
    public static final double THOUSAND_DOUBLE1 = 1000d;
    public static final double MILLION_DOUBLE1 = 1000000d;
    public static final double BILLION_DOUBLE1 = 1000000000d;
    public static final double TRILLION_DOUBLE1 = 1000000000000d;

    /**
     * String entity definition
     */
    public static final String EMPTY_STRING = "";
    public static final String SINGLE_SPACE = " ";
    public static final String DOUBLE_SPACE = "  ";
    /**
     * COMA_SPACE is a comma followed by one space, while COMMA has none; SINGLE_LINK_MARK and
     * VERTICAL_BAR hold the same pipe character.
     */
    public static final String COMA_SPACE = ", ";
    public static final String COMMA = ",";
    public static final String SINGLE_LINK_MARK = "|";
    public static final String USD = "USD";
    public static final String EUR = "EUR";
    public static final String GBP = "GBP";
    public static final String RUB = "RUB";
    public static final String AED = "AED";
    public static final String SYMBOL_DOLLAR = "$";
    /**
     * This is the fullwidth cent sign, so a plain cent sign in the text does not equal this
     * string.
     */
    public static final String SYMBOL_CENT = "￠";
    public static final String SYMBOL_EURO = "€";
    public static final String SYMBOL_POUND = "£";
    public static final String SYMBOL_YEN = "¥";
    public static final String VERTICAL_BAR = "|";
    public static final String OPEN_ROUND_BRACKET = "(";
    public static final String CLOSE_ROUND_BRACKET = ")";
}
