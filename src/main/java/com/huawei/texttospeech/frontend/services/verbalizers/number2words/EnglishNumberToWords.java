/*
 * convert builds the cardinal first, splitting the value into three-digit groups named with scale
 * words. Only when the meta is not cardinal does it rewrite the last word into its ordinal form. A
 * null meta counts as cardinal. Negative values get "minus" in front, which also stays in front of
 * an ordinal, e.g. -3 gives "minus third".
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.texttospeech.frontend.services.tokens.EnglishMetaNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * English number verbalizer: cardinals ("twenty one") and, when the meta is not cardinal, ordinals
 * ("twenty first").
 */
public class EnglishNumberToWords extends AbstractNumberToWords<EnglishMetaNumber> {
    public static final String[] UNITS = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight",
        "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen",
        "nineteen"};
    public static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty",
        "ninety"};
    /**
     * Indexed by the number of thousands groups, which is enough for the largest long, about 9.2
     * quintillion.
     */
    public static final String[] SCALES = {"", "thousand", "million", "billion", "trillion", "quadrillion",
        "quintillion"};
    /**
     * Words whose ordinal is not the cardinal plus "th"; other words fall to the "y" rule or plain
     * "th".
     */
    public static final String[][] IRREGULAR_ORDINALS = {{"one", "first"}, {"two", "second"}, {"three", "third"},
        {"five", "fifth"}, {"eight", "eighth"}, {"nine", "ninth"}, {"twelve", "twelfth"}};
    public static final String MINUS_WORD = "minus";
    public static final String HUNDRED_WORD = "hundred";
    public static final int THOUSAND = 1000;
    public static final int HUNDRED = 100;
    public static final int TWENTY = 20;
    public static final int TEN = 10;

    @Override
    public String convert(long value, EnglishMetaNumber meta) {
        String cardinal = value < 0 ? MINUS_WORD + " " + cardinal(-value) : cardinal(value);
        return meta == null || meta.isCardinal() ? cardinal : toOrdinal(cardinal);
    }

    private String cardinal(long value) {
        if (value == 0) {
            return UNITS[0];
        }
        List<String> groups = new ArrayList<>();
        int scale = 0;
        while (value > 0) {
            // Takes the lowest three digits. Empty groups are skipped, so 1,000,005 reads "one
            // million five".
            int group = (int) (value % THOUSAND);
            if (group > 0) {
                String words = belowThousand(group);
                // Inserted at the front because the groups come from the low end.
                groups.add(0, scale == 0 ? words : words + " " + SCALES[scale]);
            }
            value /= THOUSAND;
            scale++;
        }
        return String.join(" ", groups);
    }

    private String belowThousand(int value) {
        StringBuilder words = new StringBuilder();
        if (value >= HUNDRED) {
            // Hundreds first, e.g. 342 gives "three hundred", and the remaining 42 continues
            // below.
            words.append(UNITS[value / HUNDRED]).append(' ').append(HUNDRED_WORD);
            value %= HUNDRED;
            if (value > 0) {
                words.append(' ');
            }
        }
        // From 20 up, a tens word is joined to an optional unit word by a space, so 42 gives
        // "forty two", not hyphenated. Below 20, one word comes from UNITS.
        if (value >= TWENTY) {
            words.append(TENS[value / TEN]);
            if (value % TEN > 0) {
                words.append(' ').append(UNITS[value % TEN]);
            }
        } else if (value > 0) {
            words.append(UNITS[value]);
        }
        return words.toString();
    }

    /**
     * Turns the last word of a cardinal into its ordinal: "twenty one" gives "twenty first",
     * "forty" gives "fortieth", "hundred" gives "hundredth".
     */
    private String toOrdinal(String cardinal) {
        // Only the part after the last space is rewritten. With no space, lastIndexOf gives -1,
        // cut is 0, and the whole cardinal is the last word.
        int cut = cardinal.lastIndexOf(' ') + 1;
        String head = cardinal.substring(0, cut);
        String last = cardinal.substring(cut);
        for (String[] irregular : IRREGULAR_ORDINALS) {
            if (irregular[0].equals(last)) {
                return head + irregular[1];
            }
        }
        // "twenty" gives "twentieth" and "ninety" gives "ninetieth"; scale words take plain "th",
        // e.g. "one thousandth".
        if (last.endsWith("y")) {
            return head + last.substring(0, last.length() - 1) + "ieth";
        }
        return head + last + "th";
    }
}
