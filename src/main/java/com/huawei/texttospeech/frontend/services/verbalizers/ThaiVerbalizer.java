/*
 * Thai implementation of the verbalizer hooks used by the frontend. It supplies regex fragments
 * (letter classes, digit separator, decimal point, an ordinal suffix that never matches) and reads
 * numbers, money, dates, ranges and times. Every numeric reading goes through verbalizeIntegerNoun
 * or verbalizeIntegerAsSequence, both backed by ThaiNumberToWords. Every time reading ends in
 * verbalizeTime, which checks ranges and throws IllegalArgumentException. The only state is the
 * context and converter handed to the constructor.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.tokens.ThaiMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.ThaiNumberToWords;

import java.util.List;
import java.util.Locale;

/**
 * Thai verbalizer: numbers are read through ThaiNumberToWords' Thai readings, one word per
 * space-separated token so the phonemizer finds each in the dictionary; clock times in the
 * 24-hour reading ("นาฬิกา", "นาที", "วินาที"); Thai nouns have no plural.
 */
public class ThaiVerbalizer extends AbstractTextVerbalizer<ThaiMetaNumber, ThaiNumberToWords> {
    /**
     * Character-class content without brackets. U+0E00 to U+0E7F is the Thai Unicode block, so
     * Thai script falls in the lower-case set because it has no letter case.
     */
    public static final String LOWERCASE_LETTERS = "a-z\\u0E00-\\u0E7F";
    /**
     * Only Latin A-Z, so Thai letters appear in the lower-case set alone.
     */
    public static final String UPPERCASE_LETTERS = "A-Z";
    public static final String FLOATING_POINT_WORD = "จุด";
    /**
     * Escaped because the string is placed inside regexes, where a bare "." would match any
     * character.
     */
    public static final String FLOATING_POINT_SYMBOL_REG = "\\.";
    /**
     * Comma as the thousands separator, as in "2,020".
     */
    public static final String DIGIT_SEPARATION_REG = ",";
    /**
     * Thai ordinals are the cardinal after "ที่", so no suffix after digits marks an ordinal.
     */
    public static final String ORDINAL_SUFFIX_REG = "(?!)";
    public static final String ORDINAL_PREFIX = "ที่";
    public static final String PER_WORD = "ต่อ";
    public static final String RANGE_WORD = "ถึง";
    public static final String HOUR = "นาฬิกา";
    public static final String MINUTES = "นาที";
    public static final String SECONDS = "วินาที";
    /**
     * Twelve names in calendar order, January first, returned by langMonthNames.
     */
    public static final String[] MONTH_NAMES = {
        "มกราคม", "กุมภาพันธ์", "มีนาคม", "เมษายน", "พฤษภาคม", "มิถุนายน",
        "กรกฎาคม", "สิงหาคม", "กันยายน", "ตุลาคม", "พฤศจิกายน", "ธันวาคม"
    };
    /**
     * Words after which digits are a code, read one by one ("รหัส 1234").
     */
    public static final String DATA_LEFT_REG = "(รหัส|หมายเลข|เลขที่|บัญชี)";
    /**
     * Classifiers before which digits are a count, read as a whole number ("3 คน").
     */
    public static final String DATA_RIGHT_REG = "(คน|ครั้ง|ปี|ชั้น|ตัว|อัน)";
    /**
     * Message prefixes for IllegalArgumentException; the bad value is appended, e.g. "Illegal
     * number of hours, it is 25".
     */
    public static final String HOURS_EXCEPTION = "Illegal number of hours, it is ";
    public static final String MINUTES_EXCEPTION = "Illegal number of minutes, it is ";
    public static final String SECONDS_EXCEPTION = "Illegal number of seconds, it is ";

    public ThaiVerbalizer(FrontendContext context, ThaiNumberToWords numberToWords) {
        super(context, numberToWords);
    }

    /**
     * Number words separated by single spaces ("2,020.5" gives "สอง พัน ยี่ สิบ จุด ห้า").
     */
    public String verbalizeIntegerNoun(String number) {
        // Trims the converter output and collapses every run of whitespace into one space, so each
        // number word ends up as one token.
        return numberToWords.convertNumber(number).trim().replaceAll("\\s+", " ");
    }

    /**
     * Digits read one by one, as in telephone numbers and codes.
     */
    public String verbalizeIntegerAsSequence(String number) {
        // Only trimmed; the inner spacing is whatever convertNumberOneByOne returns.
        return numberToWords.convertNumberOneByOne(number).trim();
    }

    public String dataLeftReg() {
        return DATA_LEFT_REG;
    }

    public String dataRightReg() {
        return DATA_RIGHT_REG;
    }

    /**
     * The amount, then the currency's name from the currency dictionary (its first form), and the
     * fraction with the second form when there is one; an unknown symbol is kept as written.
     */
    public String verbalizeMoney(String currency, long amount, String fraction) {
        // The dictionary is keyed by the currency as written.
        List<String> names = context().currencyDict().get(currency);
        StringBuilder builder = new StringBuilder(verbalizeIntegerNoun(Long.toString(amount)))
            .append(" ").append(names == null ? currency : names.get(0));
        // A null, empty or zero fraction adds nothing, so "00" leaves only the amount and the
        // unit. A fraction that is not digits makes Long.parseLong throw NumberFormatException.
        if (fraction != null && !fraction.isEmpty() && Long.parseLong(fraction) > 0) {
            if (names != null && names.size() > 1) {
                // With a second name the fraction is a count of that sub-unit. Amount 5 with
                // fraction "50" reads as 5, the first name, 50, the second name.
                builder.append(" ").append(verbalizeIntegerNoun(fraction)).append(" ").append(names.get(1));
            } else {
                // Without a second name the fraction follows the word for point and is read digit
                // by digit.
                builder.append(" ").append(FLOATING_POINT_WORD).append(" ").append(verbalizeIntegerAsSequence(fraction));
            }
        }
        return builder.toString();
    }

    /**
     * Time followed by "น.": the mark is the spoken "นาฬิกา" of the 24-hour reading.
     */
    public String verbalizeTimeClock(Integer hours, Integer minutes, Integer seconds, String clock) {
        // Hands the whole time to verbalizeTime, so the same range checks and exceptions apply.
        return verbalizeTime(hours, minutes, seconds);
    }

    /**
     * Time with a.m./p.m., read in the 24-hour form: "7.30 p.m." gives 19:30.
     */
    public String verbalizeTimeAmPm(Integer hours, Integer minutes, String amPm) {
        // Hours must be from 0 to 12. A null hour is rejected here before it could be unboxed
        // below.
        if (hours == null || hours < 0 || hours > 12) {
            throw new IllegalArgumentException(HOURS_EXCEPTION + hours);
        }
        // Any marker starting with "p" in either case counts as afternoon, and every other marker
        // as morning. A null amPm throws NullPointerException.
        boolean afternoon = amPm.toLowerCase(Locale.ROOT).startsWith("p");
        // 12 maps to 0 before the offset. 7 p.m. gives 7 + 12 = 19, 12 a.m. gives 0 and 12 p.m.
        // gives 12.
        int hours24 = hours % 12 + (afternoon ? 12 : 0);
        // No seconds are passed. The minutes go through unchanged so that verbalizeTime
        // range-checks them.
        return verbalizeTime(hours24, minutes, null);
    }

    /**
     * Time written in Thai digits, with an optional fraction of the last second.
     */
    public String verbalizeTimeSpecialInThai(Integer hours, Integer minutes, Integer seconds, Integer fraction) {
        // Seconds are kept out of verbalizeTime so the fraction can sit between them and the
        // seconds word. Unlike in verbalizeTime, zero seconds are spoken here.
        String time = verbalizeTime(hours, minutes, null);
        if (seconds == null) {
            return time;
        }
        StringBuilder builder = new StringBuilder(time).append(" ")
            .append(verbalizeIntegerNoun(Integer.toString(seconds)));
        if (fraction != null) {
            // Hours 10, minutes 15, seconds 5 and fraction 25 read as the time, then 5, the point
            // word, 2 and 5 one by one, then "วินาที".
            builder.append(" ").append(FLOATING_POINT_WORD).append(" ")
                .append(verbalizeIntegerAsSequence(Integer.toString(fraction)));
        }
        return builder.append(" ").append(SECONDS).toString();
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

    @Override
    public String ordinalSuffixReg() {
        return ORDINAL_SUFFIX_REG;
    }

    @Override
    public String perWord() {
        return PER_WORD;
    }

    @Override
    public String plural(String suffix, int num) {
        return suffix;
    }

    @Override
    public String[] langMonthNames() {
        return MONTH_NAMES;
    }

    @Override
    public ThaiMetaNumber numberMetaOf(String number) {
        // Every number string gets a fresh cardinal meta, whatever its digits.
        return new ThaiMetaNumber(true);
    }

    /**
     * ThaiNumberToWords.convert gives no words, so numbers are read through its Thai readings; an
     * ordinal is the cardinal after "ที่".
     */
    @Override
    public String verbalizeInteger(String number, ThaiMetaNumber meta) {
        // An empty string returns empty text and never reaches the converter.
        if (number.isEmpty()) {
            return "";
        }
        String cardinal = verbalizeIntegerNoun(number);
        // For an ordinal meta the result is "ที่", one space, then the cardinal, e.g. 3 gives
        // "ที่" followed by the reading of 3.
        return meta.isCardinal() ? cardinal : ORDINAL_PREFIX + " " + cardinal;
    }

    @Override
    public String verbalizeIntegerAsSequence(String number, int groupLength, ThaiMetaNumber meta) {
        // The grouping length and meta do not change the result; it is always the plain one-by-one
        // reading.
        return verbalizeIntegerAsSequence(number);
    }

    @Override
    public String verbalizeIntegerIgnorePunctuation(String number, ThaiMetaNumber meta) {
        // Dots, commas, apostrophes and whitespace are stripped first, so "1.000.000", "1,000,000"
        // and "1 000 000" all read as 1000000.
        return verbalizeIntegerNoun(number.replaceAll("(\\.|\\,|\\'|\\s)", ""));
    }

    @Override
    public String verbalizeFloat(String integer, String floatPoint, ThaiMetaNumber meta) {
        // The parts are rejoined with "." so the converter reads the decimal point itself, e.g.
        // "3" and "14" go in as "3.14".
        return verbalizeIntegerNoun(integer + "." + floatPoint);
    }

    @Override
    public String verbalizeYear(int year) {
        return verbalizeIntegerNoun(Integer.toString(year));
    }

    @Override
    public String verbalizeDate(int day, int month, int year) {
        // Day reading, month name and year reading, each separated by one space.
        return StringHelper.concat3(verbalizeDay(day, month), " ", verbalizeYear(year));
    }

    @Override
    public String verbalizeDay(int day, int month) {
        return StringHelper.concat3(verbalizeIntegerNoun(Integer.toString(day)), " ", verbalizeMonthByIdx(month));
    }

    @Override
    public String verbalizeRange(String from, String to) {
        // from and to are placed as given, not verbalized here, e.g. "5" and "10" give "5 ถึง 10".
        return String.format(Locale.ROOT, "%s %s %s", from, RANGE_WORD, to);
    }

    /**
     * 24-hour reading: "X นาฬิกา", then "Y นาที" and "Z วินาที" when not zero.
     */
    @Override
    public String verbalizeTime(Integer hours, Integer minutes, Integer seconds) {
        // Hour 24 is accepted besides 0 to 23. Minutes and seconds may each be null, meaning not
        // given.
        if (hours == null || hours < 0 || hours > 24) {
            throw new IllegalArgumentException(HOURS_EXCEPTION + hours);
        }
        if (minutes != null && (minutes < 0 || minutes >= 60)) {
            throw new IllegalArgumentException(MINUTES_EXCEPTION + minutes);
        }
        if (seconds != null && (seconds < 0 || seconds >= 60)) {
            throw new IllegalArgumentException(SECONDS_EXCEPTION + seconds);
        }
        // The hour is always spoken, zero included, followed by "นาฬิกา".
        StringBuilder builder = new StringBuilder(verbalizeIntegerNoun(Integer.toString(hours)))
            .append(" ").append(HOUR);
        // Zero or missing minutes and seconds are dropped: 14:00 reads as the hour alone, and
        // 14:05:00 as the hour and five minutes.
        if (minutes != null && minutes > 0) {
            builder.append(" ").append(verbalizeIntegerNoun(Integer.toString(minutes))).append(" ").append(MINUTES);
        }
        if (seconds != null && seconds > 0) {
            builder.append(" ").append(verbalizeIntegerNoun(Integer.toString(seconds))).append(" ").append(SECONDS);
        }
        return builder.toString();
    }
}
