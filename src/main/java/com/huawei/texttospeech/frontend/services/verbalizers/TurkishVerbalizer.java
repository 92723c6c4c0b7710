/*
 * Spoken-Turkish forms of numbers, decimals, dates, clock readings, durations, Roman numerals and
 * consonant-adjusted suffixes are built here on top of AbstractTextVerbalizer. The base class
 * receives the Turkish letter sets, separators, ordinal pattern and month names through the
 * overridden accessors. Integer strings go either to TurkishNumberToWords.convert or, when they
 * have a leading zero or more than 12 digits, to the inherited sequence reader. Decimal methods
 * turn a leading minus into "eksi", then choose "buçuk" or a separator word. Date and time methods
 * check ranges, throw IllegalArgumentException on bad values and join converted numbers with unit
 * words, all through the shared defaultMetaNumber.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.TurkishNumberToWords;

import java.util.HashMap;
import java.util.Locale;

public class TurkishVerbalizer
        extends AbstractTextVerbalizer<TurkishMetaNumber, TurkishNumberToWords> {
    /**
     * Letter sets handed to the base class as its upper- and lower-case character patterns; they
     * include dotted and dotless i as well as the circumflex vowels.
     */
    public static final String UPPERCASE_LETTERS = "AÂBCÇDEFGĞHIİÎJKLMNOÖPQRSŞTUÜÛVWXYZ";
    public static final String LOWERCASE_LETTERS = "aâbcçdefgğhıii̇îjklmnoöpqrsştuüûvwxyz";
    public static final String FLOATING_POINT_WORD = "virgül";
    public static final String FLOATING_POINT_SECONDARY_WORD = "nokta";
    public static final String PER_WORD = "bölü";
    /**
     * Both separators are regex fragments, and the dot is escaped because a bare dot matches any
     * character; digits are grouped with dots and decimals follow a comma, as in 1.234,5.
     */
    public static final String DIGIT_SEPARATION_REG = "\\.";
    public static final String FLOATING_POINT_SYMBOL_REG = ",";
    /**
     * Capturing group of the eight ordinal endings, handed to the base class through
     * ordinalSuffixReg.
     */
    public static final String ORDINAL_SUFFIX_REG = "(ncı|nci|ncu|ncü|ıncı|inci|uncu|üncü)";
    public static final String[] MONTH_NAMES =
            new String[] {
                "Ocak",
                "Şubat",
                "Mart",
                "Nisan",
                "Mayıs",
                "Haziran",
                "Temmuz",
                "Ağustos",
                "Eylül",
                "Ekim",
                "Kasım",
                "Aralık"
            };
    public static final String HALF_WORD = "buçuk";
    public static final Character ZERO_CHAR = '0';
    public static final Character FIVE_CHAR = '5';
    public static final String MINUS_WORD = "eksi";
    public static final Character MINUS_CHAR = '-';
    // Word to use to designate 'hour' time unit
    public static final String HOUR = "saat";
    // Word to use to designate 'night' word
    public static final String NIGHT_WORD = "gece";
    // Word to use to designate 'minutes' time unit
    public static final String MINUTES = "dakika";
    // Word to use to designate 'seconds' time unit
    public static final String SECONDS = "saniye";
    /**
     * Messages get the rejected value appended, e.g. an hour of 25 gives "Illegal number of hours,
     * it is 25".
     */
    public static final String HOURS_EXCEPTION = "Illegal number of hours, it is ";
    public static final String MINUTES_EXCEPTION = "Illegal number of minutes, it is ";
    public static final String SECONDS_EXCEPTION = "Illegal number of seconds, it is ";
    public static final String[] ROMANS =
            new String[] {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
    public static final int[] ARABICS =
            new int[] {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    public static final String DATE_FROM_TO_TEMPLATE = "%s ila %s";
    /**
     * Lookup used by verbalizeAffix, where each key maps to its partner, so 't' and 'd' swap in
     * both directions.
     */
    public static final HashMap<Character, Character> TRAILING_CONSONANTS =
            new HashMap<Character, Character>() {

                // The anonymous HashMap subclass is serializable like HashMap, so it declares its
                // own version id.
                public static final long serialVersionUID = -8113611700815178484L;

                {
                    put('t', 'd');
                    put('d', 't');
                }
            };
    /**
     * One final instance, built with true, shared by numberMetaOf and by every date and time
     * conversion below.
     */
    public final TurkishMetaNumber defaultMetaNumber = new TurkishMetaNumber(true);

    public TurkishVerbalizer(FrontendContext context, TurkishNumberToWords numberToWords) {
        super(context, numberToWords);
    }

    // True when the fractional part is 5, 50, 500, ... and can be read as "buçuk"
    private boolean useHalfWord(String floatPart) {
        // floatPart must be non-empty, because charAt(0) throws on "". A leading zero such as "05"
        // returns false here.
        if (floatPart.charAt(0) != FIVE_CHAR) return false;

        for (int i = 1; i < floatPart.length(); i++) {
            if (floatPart.charAt(i) != ZERO_CHAR) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String[] langMonthNames() {
        return MONTH_NAMES;
    }

    @Override
    public String allUpperCaseCharactersReg() {
        return UPPERCASE_LETTERS;
    }

    @Override
    public String allLowerCaseCharactersReg() {
        return LOWERCASE_LETTERS;
    }

    @Override
    public String digitSeparatorReg() {
        return DIGIT_SEPARATION_REG;
    }

    @Override
    public String floatingPointSymbolReg() {
        return FLOATING_POINT_SYMBOL_REG;
    }

    @Override
    public String floatingPointWord() {
        return FLOATING_POINT_WORD;
    }

    /**
     * Returns the suffix unchanged for every count, so Turkish suffixes never take a plural form.
     */
    @Override
    public String plural(String suffix, int num) {
        return suffix;
    }

    @Override
    public String ordinalSuffixReg() {
        return ORDINAL_SUFFIX_REG;
    }

    @Override
    public String perWord() {
        return PER_WORD;
    }

    // Numbers with a leading zero or more than 12 digits are read digit by digit
    public String verbalizeInteger(String integer, TurkishMetaNumber number, String adjective) {
        // A 12-digit value such as 999999999999 still fits in a long and reaches convert. "0"
        // itself starts with zero, so it goes to the sequence reader with minimum size 1. The
        // empty string passes both tests and is caught by the next check.
        if (integer.startsWith("0") | integer.length() > 12) {
            return verbalizeIntegerAsSequence(integer, 1, number);
        }
        if (integer.equals("")) {
            return "";
        }
        // Characters other than digits and a leading sign make Long.parseLong throw
        // NumberFormatException.
        return numberToWords.convert(Long.parseLong(integer), number, adjective);
    }

    /**
     * Base-class entry point: the same reading with an empty adjective.
     */
    @Override
    public String verbalizeFloat(String integer, String floatPoint, TurkishMetaNumber number) {
        return verbalizeFloat(integer, floatPoint, number, "");
    }

    /**
     * Reads the integer and the fraction joined by "virgül", and attaches the adjective to
     * whatever is spoken last, either the fraction or "buçuk". E.g. "-3" and "25" give "eksi " +
     * words for 3 + " virgül " + words for 25. A fraction such as "05" takes the sequence path
     * because of its leading zero.
     */
    public String verbalizeFloat(
            String integer, String floatPoint, TurkishMetaNumber number, String adjective) {
        boolean isHalf = useHalfWord(floatPoint);
        String prefix = "";
        // Only a leading '-' on the integer part counts and becomes the "eksi " prefix; floatPoint
        // is not examined for a sign.
        boolean negative =
                integer != null && integer.length() > 0 && integer.charAt(0) == MINUS_CHAR;
        if (negative) {
            integer = integer.substring(1);
            prefix = "eksi" + " ";
        }

        // A half is read as "buçuk" only for a positive integer part, e.g. 2,5 gives "iki buçuk"
        // but 0,5 falls back to "sıfır virgül beş". Long.parseLong throws on an empty or
        // overlong integer part.
        if (isHalf && Long.parseLong(integer) > 0) {
            return StringHelper.appendTwo(
                    StringHelper.newBuilder(prefix)
                            .append(verbalizeInteger(integer, number))
                            .append(" "),
                    HALF_WORD,
                    adjective);
        } else {
            return StringHelper.newBuilder(prefix)
                    .append(verbalizeInteger(integer, number))
                    .append(" ")
                    .append(FLOATING_POINT_WORD)
                    .append(" ")
                    .append(verbalizeInteger(floatPoint, number, adjective))
                    .toString();
        }
    }

    /**
     * The same reading as verbalizeFloat, joined by "nokta", with an empty adjective.
     */
    public String verbalizeFloatSecondary(
            String integer, String floatPoint, TurkishMetaNumber number) {
        return verbalizeFloatSecondary(integer, floatPoint, number, "");
    }

    /**
     * Mirrors the four-argument verbalizeFloat step for step, including the "buçuk" case, and
     * differs only in the separator word.
     */
    public String verbalizeFloatSecondary(
            String integer, String floatPoint, TurkishMetaNumber number, String adjective) {

        boolean isHalf = useHalfWord(floatPoint);
        String prefix = "";
        boolean negative =
                integer != null && integer.length() > 0 && integer.charAt(0) == MINUS_CHAR;
        if (negative) {
            integer = integer.substring(1);
            prefix = "eksi" + " ";
        }

        if (isHalf && Long.parseLong(integer) > 0) {
            return StringHelper.appendTwo(
                    StringHelper.newBuilder(prefix)
                            .append(verbalizeInteger(integer, number))
                            .append(" "),
                    HALF_WORD,
                    adjective);
        } else {
            return StringHelper.newBuilder(prefix)
                    .append(verbalizeInteger(integer, number))
                    .append(" ")
                    .append(FLOATING_POINT_SECONDARY_WORD)
                    .append(" ")
                    .append(verbalizeInteger(floatPoint, number, adjective))
                    .toString();
        }
    }

    /**
     * Ignores its argument and returns the shared defaultMetaNumber, so every number string gets
     * the same meta.
     */
    @Override
    public TurkishMetaNumber numberMetaOf(String number) {
        return defaultMetaNumber;
    }

    /**
     * Day and month come first, then the year, e.g. 23, 4, 2020 gives words for 23 + " Nisan " +
     * words for 2020.
     */
    @Override
    public String verbalizeDate(int day, int month, int year) {
        return verbalizeDay(day, month) + " " + verbalizeYear(year);
    }

    /**
     * Year first, then day and month, built from the same parts as verbalizeDate.
     */
    public String verbalizeDateYearFirst(int day, int month, int year) {
        return verbalizeYear(year) + " " + verbalizeDay(day, month);
    }

    @Override
    public String verbalizeYear(int year) {
        return numberToWords.convert(year, defaultMetaNumber);
    }

    public String verbalizeMonthYear(int month, int year) {
        // month is 1-based; a value outside 1..12 throws ArrayIndexOutOfBoundsException from the
        // MONTH_NAMES lookup, as it does in verbalizeDay.
        return MONTH_NAMES[month - 1] + " " + verbalizeYear(year);
    }

    @Override
    public String verbalizeRange(String from, String to) {
        return String.format(Locale.ROOT, DATE_FROM_TO_TEMPLATE, from, to);
    }

    /**
     * Clock reading in 24-hour form: 14:30 gives "saat " + words for 14 + " " + words for 30,
     * while hour 0 gets the night prefix.
     */
    public String verbalizeClock(Integer hours, Integer minutes) {
        StringBuilder result = new StringBuilder();
        if (hours == null || hours < 0 || hours >= 24) {
            throw new IllegalArgumentException(HOURS_EXCEPTION + hours);
        } else if (hours == 0) {
            result.append(NIGHT_WORD).append(" ").append(HOUR).append(" ");
            // The midnight hour is converted as 12 after "gece saat", so 0:15 reads "gece saat" +
            // twelve + fifteen.
            hours = 12;
        } else {
            result.append(HOUR).append(" ");
        }
        result.append(numberToWords.convert(hours, defaultMetaNumber));

        // A null or zero minute adds nothing. The minute range check comes after the hour has been
        // appended, but a throw discards the builder.
        if (minutes == null || minutes == 0) {
            return result.toString();
        } else if (minutes < 0 || minutes >= 60) {
            throw new IllegalArgumentException(MINUTES_EXCEPTION + minutes);
        } else {
            return result.append(" ")
                    .append(numberToWords.convert(minutes, defaultMetaNumber))
                    .toString();
        }
    }

    /**
     * Unlike verbalizeClock, all three values are required and range-checked first. A zero second
     * gives the clock form, with "saat" before the hour; any other second gives the duration form
     * of verbalizeTime, where hour 0 gets no night prefix.
     */
    public String verbalizeClockTime(Integer hours, Integer minutes, Integer seconds) {
        if (hours == null || hours < 0 || hours >= 24) {
            throw new IllegalArgumentException(HOURS_EXCEPTION + hours);
        } else if (minutes == null || minutes < 0 || minutes >= 60) {
            throw new IllegalArgumentException(MINUTES_EXCEPTION + minutes);
        } else if (seconds == null || seconds < 0 || seconds >= 60) {
            throw new IllegalArgumentException(SECONDS_EXCEPTION + seconds);
        }

        if (seconds == 0) {
            return verbalizeClock(hours, minutes);
        } else {
            return verbalizeTime(hours, minutes, seconds);
        }
    }

    @Override
    public String verbalizeTime(Integer hours, Integer minutes, Integer seconds) {
        StringBuilder result = new StringBuilder();

        // Hours have only a lower bound here, so durations such as 30 hours are accepted.
        if (hours == null || hours < 0) {
            throw new IllegalArgumentException(HOURS_EXCEPTION + hours);
        }

        result.append(numberToWords.convert(hours, defaultMetaNumber));
        result.append(" ").append(HOUR);

        // A null minute ends the text after "saat" and skips the seconds, even when seconds are
        // given; a zero minute is still spoken.
        if (minutes == null) {
            // do nothing
        } else if (minutes < 0 || minutes >= 60) {
            throw new IllegalArgumentException(MINUTES_EXCEPTION + minutes);
        } else {
            result.append(" ").append(numberToWords.convert(minutes, defaultMetaNumber));
            result.append(" ").append(MINUTES);
            if (seconds == null) {
                // do nothing
            } else if (seconds < 0 || seconds >= 60) {
                throw new IllegalArgumentException(SECONDS_EXCEPTION + seconds);
            } else {
                result.append(" ").append(numberToWords.convert(seconds, defaultMetaNumber));
                result.append(" ").append(SECONDS);
            }
        }

        return result.toString();
    }

    @Override
    public String verbalizeDay(int day, int month) {
        return numberToWords.convert(day, defaultMetaNumber) + " " + MONTH_NAMES[month - 1];
    }

    /**
     * Adjusts a suffix to the number's last letter. When the suffix starts with t or d and the
     * number ends in t or d, every occurrence of the suffix's first letter is swapped for its
     * partner. E.g. "dört" with "da" gives "ta", while "yedi" leaves the affix as is. A non-empty
     * affix needs a non-empty number, since charAt(length - 1) throws otherwise.
     */
    public String verbalizeAffix(String number, String affix) {
        if (!affix.isEmpty()) {
            char first = affix.charAt(0);
            char last = number.charAt(number.length() - 1);
            if (TRAILING_CONSONANTS.containsKey(first) && TRAILING_CONSONANTS.containsKey(last)) {
                return affix.replace(first, TRAILING_CONSONANTS.get(first));
            }
        }
        return affix;
    }

    /**
     * Greedy scan: each table entry is matched as often as it repeats at the current position,
     * then the next smaller entry is tried. "XIV" gives X (10) then IV (4), 14 in all. The
     * position stops at any character no entry matches and the rest is ignored, so "XA" gives 10,
     * and lowercase or empty input gives 0.
     */
    public String verbalizeRomanNumeral(String digits, boolean usePluralWords) {
        int decimal = 0;
        for (int i = 0, position = 0; i < ROMANS.length; i++) {
            String roman = ROMANS[i];
            int arabic = ARABICS[i];
            while (position + roman.length() <= digits.length()
                    && digits.substring(position, position + roman.length()).equals(roman)) {
                position += roman.length();
                decimal += arabic;
            }
        }
        // The total is spoken through the inherited two-argument verbalizeInteger, with a fresh
        // meta built from usePluralWords.
        return verbalizeInteger(String.valueOf(decimal), new TurkishMetaNumber(usePluralWords));
    }
}
