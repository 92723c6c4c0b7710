/*
 * Names capture-group indexes for Matcher.group and related calls; index 0 selects the whole
 * match, and 1 to 10 select groups numbered by their opening parenthesis from the left.
 */
package com.huawei.hms.texttospeech.frontend.services.utils;

/**
 * 正则表达式捕捉语句
 *
 */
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
