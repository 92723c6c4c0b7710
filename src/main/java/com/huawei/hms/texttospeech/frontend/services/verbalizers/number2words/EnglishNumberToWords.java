package com.huawei.hms.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.hms.texttospeech.frontend.services.tokens.EnglishMetaNumber;

/**
 * Reads numbers in English words, as cardinals ("twenty one") or ordinals ("twenty first").
 */
public class EnglishNumberToWords implements NumberToWords<EnglishMetaNumber> {
    public static final String[] ONES = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight",
        "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen",
        "nineteen"};

    public static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty",
        "ninety"};

    public static final String[] SCALES = {"", " thousand", " million", " billion", " trillion", " quadrillion",
        " quintillion"};

    public static final int THOUSAND = 1000;

    @Override
    public String verbalizeInteger(long number, EnglishMetaNumber metaInformation) {
        String cardinal = cardinal(number);
        if (metaInformation == null || metaInformation.isCardinal()) {
            return cardinal;
        }
        return ordinal(cardinal);
    }

    private String cardinal(long number) {
        if (number == 0) {
            return ONES[0];
        }
        if (number < 0) {
            return "minus " + cardinal(-number);
        }
        StringBuilder sb = new StringBuilder();
        int scale = 0;
        while (number > 0) {
            int group = (int) (number % THOUSAND);
            if (group > 0) {
                String words = belowThousand(group) + SCALES[scale];
                sb.insert(0, sb.length() > 0 ? words + " " : words);
            }
            number /= THOUSAND;
            scale++;
        }
        return sb.toString();
    }

    private String belowThousand(int number) {
        StringBuilder sb = new StringBuilder();
        if (number >= 100) {
            sb.append(ONES[number / 100]).append(" hundred");
            number %= 100;
            if (number > 0) {
                sb.append(" ");
            }
        }
        if (number >= 20) {
            sb.append(TENS[number / 10]);
            if (number % 10 > 0) {
                sb.append(" ").append(ONES[number % 10]);
            }
        } else if (number > 0) {
            sb.append(ONES[number]);
        }
        return sb.toString();
    }

    private String ordinal(String cardinal) {
        int last = cardinal.lastIndexOf(' ');
        String head = cardinal.substring(0, last + 1);
        String word = cardinal.substring(last + 1);
        switch (word) {
            case "one":
                return head + "first";
            case "two":
                return head + "second";
            case "three":
                return head + "third";
            case "five":
                return head + "fifth";
            case "eight":
                return head + "eighth";
            case "nine":
                return head + "ninth";
            case "twelve":
                return head + "twelfth";
            default:
                break;
        }
        if (word.endsWith("y")) {
            return head + word.substring(0, word.length() - 1) + "ieth";
        }
        return head + word + "th";
    }
}
