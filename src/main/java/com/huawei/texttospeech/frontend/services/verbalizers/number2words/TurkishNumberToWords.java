/*
 * Spells out a long in Turkish, as a cardinal or an ordinal. convert checks the range,
 * cardinalWords reads the trillion, billion and million groups each with its scale word, then the
 * thousands with "bin" and the last group, all through lessThanThousand. For an ordinal only the
 * last word passes through toOrdinal. No state is kept.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.texttospeech.frontend.services.exceptions.NumTooLongException;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the AbstractNumberToWords class for the Turkish language. One hundred and
 * one thousand are read without "bir" ("yüz", "bin"); an ordinal adds the suffix that the last
 * vowel of the last word asks for ("birinci", "altıncı", "dördüncü").
 */
public class TurkishNumberToWords extends AbstractNumberToWords<TurkishMetaNumber> {
    /**
     * Fifteen nines, so the trillions group stays below a thousand; convert rejects larger
     * absolute values.
     */
    public static final long MAX_NUMBER = 999999999999999L;
    public static final String ZERO = "sıfır";
    public static final String MINUS_WORD = "eksi";
    public static final String HUNDRED = "yüz";
    public static final String THOUSAND = "bin";
    public static final String[] ONES = {"", "bir", "iki", "üç", "dört", "beş", "altı", "yedi", "sekiz", "dokuz"};
    public static final String[] TENS = {"", "on", "yirmi", "otuz", "kırk", "elli", "altmış", "yetmiş", "seksen",
        "doksan"};
    /**
     * Same order as the groups array in cardinalWords. The thousand is handled apart because a
     * single thousand is read "bin" without "bir".
     */
    public static final String[] SCALES = {"trilyon", "milyar", "milyon"};
    public static final String VOWELS = "aıoueiöü";

    /**
     * Zero adds nothing. "bir" is dropped only before "yüz", and teens are two words: 11 gives "on
     * bir", 305 gives "üç yüz beş".
     */
    private void lessThanThousand(int value, List<String> words) {
        int hundreds = value / 100;
        if (hundreds > 1) {
            words.add(ONES[hundreds]);
        }
        if (hundreds > 0) {
            words.add(HUNDRED);
        }
        if (value % 100 >= 10) {
            words.add(TENS[value % 100 / 10]);
        }
        if (value % 10 > 0) {
            words.add(ONES[value % 10]);
        }
    }

    private List<String> cardinalWords(long value) {
        List<String> words = new ArrayList<>();
        if (value == 0) {
            words.add(ZERO);
            return words;
        }
        long[] groups = {value / 1000000000000L % 1000, value / 1000000000L % 1000, value / 1000000L % 1000};
        for (int i = 0; i < groups.length; i++) {
            // A count of one keeps "bir" before these scales: "bir milyon".
            if (groups[i] > 0) {
                lessThanThousand((int) groups[i], words);
                words.add(SCALES[i]);
            }
        }
        int thousands = (int) (value / 1000 % 1000);
        // 1000..1999 read only "bin" before the last group, and 2000 reads "iki bin"; 1 234 gives
        // "bin iki yüz otuz dört".
        if (thousands > 1) {
            lessThanThousand(thousands, words);
        }
        if (thousands > 0) {
            words.add(THOUSAND);
        }
        // A zero last group adds nothing, so 5000 ends with "bin".
        lessThanThousand((int) (value % 1000), words);
        return words;
    }

    /**
     * Ordinal suffix by vowel harmony: after a vowel "ncı/nci/ncu/ncü", after a consonant
     * "ıncı/inci/uncu/üncü"; a final "t" softens to "d" ("dört" gives "dördüncü").
     */
    public static String toOrdinal(String word) {
        // If no listed vowel is found, 'e' stays and the suffix is "inci".
        char lastVowel = 'e';
        for (int i = word.length() - 1; i >= 0; i--) {
            if (VOWELS.indexOf(word.charAt(i)) >= 0) {
                lastVowel = word.charAt(i);
                break;
            }
        }
        String suffix;
        switch (lastVowel) {
            case 'a':
            case 'ı':
                suffix = "ıncı";
                break;
            case 'o':
            case 'u':
                suffix = "uncu";
                break;
            case 'ö':
            case 'ü':
                suffix = "üncü";
                break;
            default:
                suffix = "inci";
                break;
        }
        char last = word.charAt(word.length() - 1);
        // After a final vowel the suffix loses its first vowel: "iki" gives "ikinci" and "altı"
        // gives "altıncı".
        if (VOWELS.indexOf(last) >= 0) {
            return word + suffix.substring(1);
        }
        // Only "t" changes; other final consonants stay: "üç" gives "üçüncü".
        if (last == 't') {
            word = word.substring(0, word.length() - 1) + 'd';
        }
        return word + suffix;
    }

    @Override
    public String convert(long value, TurkishMetaNumber meta) {
        if (Math.abs(value) > MAX_NUMBER) {
            throw new NumTooLongException(value, MAX_NUMBER);
        }
        if (value < 0) {
            // negative values are read as cardinals
            return MINUS_WORD + " " + convert(-value, new TurkishMetaNumber(true));
        }
        List<String> words = cardinalWords(value);
        if (!meta.isCardinal()) {
            // Only the last word becomes ordinal: 21 gives "yirmi birinci", 100 gives "yüzüncü"
            // and 0 gives "sıfırıncı".
            words.set(words.size() - 1, toOrdinal(words.get(words.size() - 1)));
        }
        return String.join(" ", words);
    }

    /**
     * The number followed by the case or possessive suffix written after its apostrophe ("5'te"
     * gives "beşte").
     */
    public String convert(long value, TurkishMetaNumber meta, String suffix) {
        // The suffix is appended with no space and no change for vowel harmony, so the caller
        // gives it in the form to be read; null gives the bare number.
        return convert(value, meta) + (suffix == null ? "" : suffix);
    }
}
