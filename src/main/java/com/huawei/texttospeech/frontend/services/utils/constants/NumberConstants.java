/*
 * Shared numeric limits and scale factors as double and long, plus signs for comparison results;
 * every value is fixed and nothing here computes.
 */
package com.huawei.texttospeech.frontend.services.utils.constants;

import java.math.BigInteger;

public class NumberConstants {

    public static final double THOUSAND_DOUBLE = 1000d;
    public static final double MILLION_DOUBLE = 1000000d;
    public static final double BILLION_DOUBLE = 1000000000d;
    public static final double TRILLION_DOUBLE = 1000000000000d;
    public static final double QUADRILLION_DOUBLE = 1000000000000000d;
    public static final double QUINTILLION_DOUBLE = 1000000000000000000d;

    public static final long TEN_LONG = 10L;
    public static final long THOUSAND_LONG = 1000L;
    public static final long MILLION_LONG = 1000000L;
    public static final long BILLION_LONG = 1000000000L;
    public static final long TRILLION_LONG = 1000000000000L;
    public static final long QUADRILLION_LONG = 1000000000000000L;

    public static final long LONG_MAX_VALUE = 9223372036854775807L;
    /**
     * Fifteen nines, one below QUADRILLION_LONG, so any number up to this limit has at most 15
     * digits.
     */
    public static final long MAX_PARCEABLE_NUMBER = 999999999999999L;

    /**
     * These match the -1 and 1 that BigInteger.compareTo returns, e.g. when comparing against
     * MIN_BIGINTEGER_PARSE, which equals Long.MAX_VALUE.
     */
    public static final int COMPARISON_LESS = -1;
    public static final int COMPARISON_MORE = 1;
    public static final BigInteger MIN_BIGINTEGER_PARSE = BigInteger.valueOf(Long.MAX_VALUE);
}
