package com.huawei.hms.texttospeech.frontend.services.replacers.number;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Converts a matched Roman numeral into its value.
 */
public class CommonRomanNumberReplacer {
    public Map<Character, Integer> romanValues;

    public CommonRomanNumberReplacer() {
        romanValues = new HashMap<>();
        romanValues.put('I', 1);
        romanValues.put('V', 5);
        romanValues.put('X', 10);
        romanValues.put('L', 50);
        romanValues.put('C', 100);
        romanValues.put('D', 500);
        romanValues.put('M', 1000);
    }

    /**
     * Reads the whole match as a Roman numeral: a letter smaller than the next one is subtracted,
     * e.g. "XIV" is 14.
     *
     * @param matcher a matcher whose group 0 is the numeral
     * @return the value
     */
    public int processMatch(Matcher matcher) {
        String numeral = matcher.group(0).toUpperCase(Locale.ROOT);
        int value = 0;
        for (int i = 0; i < numeral.length(); i++) {
            int current = romanValues.get(numeral.charAt(i));
            if (i + 1 < numeral.length() && current < romanValues.get(numeral.charAt(i + 1))) {
                value -= current;
            } else {
                value += current;
            }
        }
        return value;
    }
}
