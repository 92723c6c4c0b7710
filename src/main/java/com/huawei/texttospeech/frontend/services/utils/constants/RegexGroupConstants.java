/*
 * Names capture-group indexes for Matcher.group(int) and related calls, where group 0 is the whole
 * match and later groups count opening parentheses from left to right.
 */
package com.huawei.texttospeech.frontend.services.utils.constants;

public class RegexGroupConstants {

    public static final int GROUP_MINUS_ONE = -1;
    public static final int GROUP_ZERO = 0;
    public static final int GROUP_ONE = 1;
    public static final int GROUP_TWO = 2;
    public static final int GROUP_THREE = 3;
    public static final int GROUP_FOUR = 4;
    public static final int GROUP_FIVE = 5;
    public static final int GROUP_SIX = 6;
    public static final int GROUP_SEVEN = 7;

    public static final int GROUP_EIGHT = 8;
    public static final int GROUP_NINE = 9;
    public static final int GROUP_TEN = 10;
}
