package com.huawei.texttospeech.frontend.services.verbalizers.number;

import java.util.Objects;

/**
 * composed number
 *
 */
public class ComposedNumber {

    public Long integerValue = null;

    public Long fractionalValue = null;

    public String integerPart;

    public String fractionalPart;

    /**
     * Constructor
     *
     * @param integerPart integer part of the number
     */
    public ComposedNumber(String integerPart) {
        // Only this one-argument constructor rejects a null integer part; the two-argument form
        // stores null as is.
        Objects.requireNonNull(integerPart, "Integer part of the composed number can't be null");
        this.integerPart = integerPart;
        this.fractionalPart = null;
    }

    /**
     * Constructor
     *
     * @param integerPart integer part of the number
     * @param fractionalPart fractional part of the number
     */
    public ComposedNumber(String integerPart, String fractionalPart) {
        this.integerPart = integerPart;
        if (fractionalPart != null) {
            this.fractionalPart = fractionalPart;
        } else {
            this.fractionalPart = null;
        }
    }

    /**
     * Never parses the fractional part: a number built with a fractional string still reports 0
     * here until the field is assigned directly.
     */
    public Long fractionalValue() {
        if (null == fractionalValue) {
            fractionalValue = 0L;
        }
        return fractionalValue;
    }

    public String getFractionalPart() {
        return fractionalPart;
    }

    public String getIntegerPart() {
        return integerPart;
    }

    /**
     * integer value
     *
     * @return the value
     */
    public Long integerValue() {
        // Parsed once and cached. Clearing the field forces a fresh parse if integerPart was
        // changed after the first call.
        if (null == integerValue) {
            integerValue = parse(integerPart);
        }
        return integerValue;
    }

    /**
     * whether the number is non-zero
     *
     * @return boolean
     */
    public boolean isNonZero() {
        // Any fractional string counts as non-zero, even "0", so "5,0" and "0,00" are both
        // non-zero.
        return integerValue() != 0 || null != fractionalPart;
    }

    private Long parse(String integer) {
        // Only plain spaces are stripped, e.g. "1 000" gives 1000. Any other separator or digits
        // beyond the long range throw NumberFormatException.
        return Long.parseLong(integer.replaceAll(" ", ""));
    }
}
