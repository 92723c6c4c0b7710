/*
 * Holds a Roman numeral string together with the verbalizer of its language. getValue converts it
 * through the static romanToInteger. verbalize passes that value and the caller's meta to the
 * verbalizer's number converter. Replacers also call romanToInteger directly to get a value
 * without building an entity.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.romannumber;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.VerbalizableEntityWithMeta;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.Objects;

/**
 * A Roman numeral such as "XIV", spoken as its value with the number meta given to verbalize.
 */
public class CommonRomanNumberEntity<TVerbalizer extends Verbalizer> implements VerbalizableEntityWithMeta<TokenMetaNumber> {
    public final TVerbalizer verbalizer;
    public final String romanNumber;

    public CommonRomanNumberEntity(TVerbalizer verbalizer, String romanNumber) {
        this.verbalizer = Objects.requireNonNull(verbalizer);
        // Both fields are checked for null at construction, so getValue and verbalize can rely on
        // them.
        this.romanNumber = Objects.requireNonNull(romanNumber);
    }

    /**
     * Value of a Roman numeral: a letter smaller than the one after it is subtracted, e.g. "XIV" gives 14.
     *
     * @throws IllegalArgumentException for a character that is no Roman digit
     */
    public static int romanToInteger(String roman) {
        // Trimmed and upper-cased first, so " xiv " also gives 14.
        String upper = roman.trim().toUpperCase(Locale.ROOT);
        int result = 0;
        for (int i = 0; i < upper.length(); i++) {
            int value = digitValue(upper.charAt(i));
            if (i + 1 < upper.length() && value < digitValue(upper.charAt(i + 1))) {
                result -= value;
            } else {
                result += value;
            }
        }
        // An empty or blank string never enters the loop and gives 0.
        return result;
    }

    private static int digitValue(char digit) {
        switch (digit) {
            case 'I': return 1;
            case 'V': return 5;
            case 'X': return 10;
            case 'L': return 50;
            case 'C': return 100;
            case 'D': return 500;
            case 'M': return 1000;
            // Any other character, including a space inside the numeral, throws.
            default: throw new IllegalArgumentException("Not a Roman digit: " + digit);
        }
    }

    public int getValue() {
        // Recomputed from the string on every call.
        return romanToInteger(romanNumber);
    }

    @Override
    @SuppressWarnings("unchecked")
    public String verbalize(TokenMetaNumber meta) {
        // The converter gets the integer value, never the letters, e.g. 1990 for "MCMXC".
        return verbalizer.numberToWords().convert(getValue(), meta);
    }
}
