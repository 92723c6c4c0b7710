/*
 * Maps Roman numeral strings to their integer values and turns the known numerals into a regex
 * alternation; the static block fills the map at class load, before getRomanRegex can read it.
 */
package com.huawei.texttospeech.frontend.services.utils.constants;

import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RomanNumbers {

    public static final String ROMAN_ONE = "I";
    public static final String ROMAN_FIVE = "V";
    public static final String ROMAN_TEN = "X";
    public static final String ROMAN_FIFTY = "L";
    public static final String ROMAN_HUNDRED = "C";

    public static final String ROMAN_FIVE_HUNDRED = "D";
    public static final String ROMAN_THOUSAND = "M";

    public static final Map<String, Integer> COMMON_ROMAN_NUMBERS = new HashMap<>();

    public static final String[] COMMON_ROMAN_NUMBERS_ARRAY = new String[]{
            ROMAN_ONE,
            "II",
            "III",
            "IV",
            ROMAN_FIVE,
            "VI",
            "VII",
            "VIII",
            "IX",
            ROMAN_TEN,
            "XI",
            "XII",
            "XIII",
            "XIV",
            "XV",
            "XVI",
            "XVII",
            "XVIII",
            "XIX"
    };

    static {
        for (int i = 0; i < COMMON_ROMAN_NUMBERS_ARRAY.length; i++) {
            // Index i holds the numeral for i + 1, so "I" at 0 gives 1 and "XIX" at 18 gives 19.
            COMMON_ROMAN_NUMBERS.put(COMMON_ROMAN_NUMBERS_ARRAY[i], i + 1);
        }
        COMMON_ROMAN_NUMBERS.put("MMX", 2010);
    }

    public static String getRomanRegex() {
        // Alternatives come in HashMap iteration order rather than by length, so a pattern built
        // from this relies on its own boundaries to match "III" whole rather than "I".
        return StringUtils.join("|", COMMON_ROMAN_NUMBERS.keySet());
    }

}
