package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.tokens.EnglishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.EnglishNumberToWords;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class EnglishVerbalizer extends AbstractTextVerbalizer<EnglishMetaNumber, EnglishNumberToWords> {

    /**
     * Divisor splitting a year into its leading digits and its last two digits
     */
    public static final int YEAR_HUNDRED_NUM = 100;

    /**
     * The smallest year that is verbalized as words
     */
    public static final int MIN_YEAR_NUM = 100;

    /**
     * The minimal increment for YEAR, in which will add 'oh' after first number
     */
    public static final int YEAR_TEN_NUM = 10;

    /**
     * The increment for YEAR, in which will have thousand after it verbalized
     */
    public static final int YEAR_THOUSAND_NUM = 1000;

    /**
     * The largest year that is verbalized as words
     */
    public static final int MAX_YEAR_NUM = 3000;

    /**
     * The minimal increment for minutes, in which will add 'oh' after first number
     */
    public static final int MINS_TEN_NUM = 10;

    /**
     * The error message of Illegal number of hours, it is.
     */
    public static final String ILLEGAL_NUMBER_OF_HOURS_FORMAT = "Illegal number of hours, it is %s.";

    /**
     * The error message of Illegal number of minutes, it is.
     */
    public static final String ILLEGAL_NUMBER_OF_MINS_FORMAT = "Illegal number of minutes, it is %s.";

    public static final String[] MONTH_NAMES = {"January", "February", "March", "April", "May", "June", "July",
        "August", "September", "October", "November", "December"};

    /**
     * This map starts empty, and nothing in this class fills or reads it.
     */
    public Map<String, String[]> curencies = new HashMap<>();

    /**
     * Default constructor
     *
     * @param context Frontend context
     * @param numb2Words number to words
     */
    public EnglishVerbalizer(FrontendContext context, EnglishNumberToWords numb2Words) {
        super(context, numb2Words);
    }

    @Override
    public String[] langMonthNames() {
        return MONTH_NAMES;
    }

    /**
     * Create a plural form
     *
     * @param str Input string
     * @param number Number
     * @return Plural string
     */
    @Override
    public String plural(String str, int number) {
        final boolean zero = number == 0;
        String plural;
        // Both zero and any count above one take the "s" suffix ("0 minutes", "2 minutes"). Only
        // exactly 1 stays singular. Negative counts throw, so callers must validate before
        // calling.
        if (zero | (number > 1)) {
            plural = StringHelper.concat(str, "s");

        } else if (number == 1) {
            plural = str;
        } else {
            throw new IllegalArgumentException("Plural of number is negative.");
        }
        return plural;
    }

    /**
     * English dates are always rendered month-first. Both orderings produce the same "the <day> of
     * <month> <year>" text.
     */
    @Override
    public String verbalizeDate(int dayOfMonth, int month, int year) {
        return verbalizeDateMonthFirst(dayOfMonth, month, year);
    }

    /**
     * According to the day, month, year return the text date format day first.
     *
     * @param dayOfMonth The number of day
     * @param month The month index
     * @param year The year number
     * @return The text date format day first
     */
    public String verbalizeDateDayFirst(int dayOfMonth, int month, int year) {
        // The day is converted with EnglishMetaNumber(false), while counts elsewhere use true. The
        // flag is kept per call site as shown.
        return String.format(Locale.ROOT, "the %s of %s %s",
                numberToWords.convert(dayOfMonth, new EnglishMetaNumber(false)), verbalizeMonthByIdx(month),
                verbalizeYear(year));
    }

    /**
     * The text date in day range format day first.
     *
     * @param startDayOfMonth The number of start day
     * @param endDayOfMonth The number of end day
     * @param month The month number
     * @return The text date in day range format day first
     */
    public String verbalizeDateDayRange(int startDayOfMonth, int endDayOfMonth, int month) {
        // One meta instance is shared by both day conversions, so the start and end days take the
        // same form.
        EnglishMetaNumber metaNumber = new EnglishMetaNumber(false);
        return String.format(Locale.ROOT, "the %s to %s of %s",
                numberToWords.convert(startDayOfMonth, metaNumber),
                numberToWords.convert(endDayOfMonth, metaNumber), verbalizeMonthByIdx(month));
    }

    /**
     * According to the day, month, year return the text date format month first.
     *
     * @param dayOfMonth The number of day
     * @param month The month index
     * @param year The year number
     * @return The text date format month first
     */
    public String verbalizeDateMonthFirst(int dayOfMonth, int month, int year) {
        return String.format(Locale.ROOT, "the %s of %s %s",
                numberToWords().convert(dayOfMonth, new EnglishMetaNumber(false)), verbalizeMonthByIdx(month),
                verbalizeYear(year));
    }

    @Override
    public String verbalizeDay(int dayOfMonth, int month) {
        return verbalizeDayMonthFirst(dayOfMonth, month);
    }

    /**
     * According to the day, month, return the text day format day first.
     *
     * @param dayOfMonth The number of day
     * @param month The month index
     * @return The text day format day first
     */
    public String verbalizeDayDayFirst(int dayOfMonth, int month) {
        return String.format(Locale.ROOT, "the %s of %s",
                numberToWords.convert(dayOfMonth, new EnglishMetaNumber(false)), verbalizeMonthByIdx(month));
    }

    /**
     * According to the day, month, return the text day format month first.
     *
     * @param dayOfMonth The number of day
     * @param month The month index
     * @return The text day format month first
     */
    public String verbalizeDayMonthFirst(int dayOfMonth, int month) {
        return String.format(Locale.ROOT, "the %s of %s",
                numberToWords.convert(dayOfMonth, new EnglishMetaNumber(false)), verbalizeMonthByIdx(month));
    }

    /**
     * Verbalizes a duration of minutes, seconds and milliseconds.
     *
     * @param hours The number of minutes
     * @param minutes The number of seconds, may be null
     * @param seconds The number of milliseconds, may be null
     * @return the verbalized duration
     */
    public String verbalizeMinutes(Integer hours, Integer minutes, Integer seconds) {
        // In this method the parameters are shifted in meaning: "hours" counts minutes, "minutes"
        // counts seconds (0-59) and "seconds" counts milliseconds (0-999). Each later part is
        // optional, but only when every following part is also null.
        EnglishMetaNumber metaNumber = new EnglishMetaNumber(true);
        StringBuilder time = new StringBuilder();
        if (hours == null || hours < 0) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, ILLEGAL_NUMBER_OF_HOURS_FORMAT, hours));
        }
        time.append(numberToWords.convert(hours, metaNumber));
        time.append(plural(" minute", hours));
        if (minutes == null) {
            return time.toString();
        }
        if (minutes < 0 || minutes >= 60) {
            throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH, "Illegal number of seconds, it is %s.", minutes));
        }
        time.append(" ");
        time.append(numberToWords.convert(minutes, metaNumber));
        time.append(plural(" second", minutes));
        if (seconds == null) {
            return time.toString();
        }
        if (seconds < 0 || seconds >= 1000) {
            throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH, "Illegal number of milliseconds, it is %s.", seconds));
        }
        // Milliseconds are joined with " and ", while seconds follow minutes with just a space.
        // For example, 1, 2, 3 gives "one minute two seconds and three milliseconds".
        time.append(" and ");
        time.append(numberToWords.convert(seconds, metaNumber));
        time.append(plural(" millisecond", seconds));
        return time.toString();
    }

    @Override
    public String verbalizeRange(String quantity1, String quantity2) {
        return String.format(Locale.ENGLISH, "from %s to %s", quantity1, quantity2);
    }

    /**
     * This produces a duration-style reading, e.g. 2, 30, null -> "two hours thirty minutes".
     * Minutes and seconds must each be 0-59 and may be omitted from the end.
     */
    @Override
    public String verbalizeTime(Integer hours, Integer minutes, Integer seconds) {
        final EnglishMetaNumber metaNumber = new EnglishMetaNumber(true);

        StringBuilder time = new StringBuilder();
        if (hours == null || hours < 0) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, ILLEGAL_NUMBER_OF_HOURS_FORMAT, hours));
        }
        // Hours have no upper bound here. Only null and negative values are rejected.
        time.append(numberToWords.convert(hours, metaNumber));
        time.append(plural(" hour", hours));
        if (minutes == null) {
            return time.toString();
        }
        if (minutes < 0 || minutes >= 60) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, ILLEGAL_NUMBER_OF_MINS_FORMAT, minutes));
        }
        time.append(" ");
        time.append(numberToWords.convert(minutes, metaNumber));
        time.append(plural(" minute", minutes));
        if (seconds == null) {
            return time.toString();
        }
        if (seconds < 0 || seconds >= 60) {
            throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH, "Illegal number of seconds, it is %s.", seconds));
        }
        time.append(" ");
        time.append(numberToWords.convert(seconds, metaNumber));
        time.append(plural(" second", seconds));
        return time.toString();
    }

    public String verbalizeTimeAmPm(Integer hours, Integer minutes, String symbol) {
        EnglishMetaNumber metaNumber = new EnglishMetaNumber(true);
        StringBuilder time = new StringBuilder();
        if (hours == null) {
            throw new IllegalArgumentException("hours argument must be not null.");
        }
        // This is the 12-hour clock, so the hour must be 1..12. Zero is rejected here, unlike in
        // verbalizeTimeNoAmPm.
        if (hours > 12 || hours <= 0) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, ILLEGAL_NUMBER_OF_HOURS_FORMAT, hours));
        }
        time.append(numberToWords.convert(hours, metaNumber));
        if (minutes == null) {
            time.append("");
        } else if (minutes == 0) {
            time.append(" o'clock");
        } else if (minutes > 0 && minutes < MINS_TEN_NUM) {
            time.append(" oh ");
            time.append(numberToWords.convert(minutes, metaNumber));
        } else if (minutes >= MINS_TEN_NUM && minutes < 60) {
            time.append(" ");
            time.append(numberToWords.convert(minutes, metaNumber));

        } else {
            throw new IllegalArgumentException(String.format(Locale.ROOT, ILLEGAL_NUMBER_OF_MINS_FORMAT, minutes));
        }
        if (symbol == null) {
            throw new IllegalArgumentException("ampm argument must be not null.");
        }

        // Dots are stripped and the result is upper-cased, so "a.m.", "am" and "AM" all normalize
        // to "AM". Any other token is rejected below.
        String keyAmPm = symbol.replaceAll("\\.", "").toUpperCase(Locale.ENGLISH);
        if (!"AM".equals(keyAmPm) && !"PM".equals(keyAmPm)) {
            throw new IllegalArgumentException(
                    String.format(Locale.ROOT, "ampm argument must be like \"AM\" or \"p.m.\" but it is %s.", symbol));
        }
        time.append(" ");
        // The normalized marker is spelled letter by letter (e.g. "A M") rather than read as a
        // word.
        time.append(spellUppercaseWordCharacterwise(keyAmPm));
        return time.toString();
    }

    public String verbalizeTimeNoAmPm(Integer hours, Integer minutes) {
        EnglishMetaNumber metaNumber = new EnglishMetaNumber(true);
        StringBuilder time = new StringBuilder();
        Objects.requireNonNull(hours, "hours argument must be not null.");

        // hours may range from 0 to 24
        if (hours > 24 || hours < 0) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, ILLEGAL_NUMBER_OF_HOURS_FORMAT, hours));
        }
        time.append(numberToWords.convert(hours, metaNumber));

        // The minute wording follows the same rules as verbalizeTimeAmPm: null adds nothing, 0
        // gives "o'clock", 1-9 take "oh", and 10-59 are read plainly.
        if (minutes == null) {
            time.append("");
        } else if (minutes == 0) {
            time.append(" o'clock");
        } else if (minutes > 0 && minutes < MINS_TEN_NUM) {
            time.append(" oh ");
            time.append(numberToWords.convert(minutes, metaNumber));
        } else if (minutes >= MINS_TEN_NUM && minutes < 60) {
            time.append(" ");
            time.append(numberToWords.convert(minutes, metaNumber));
        } else {
            throw new IllegalArgumentException(String.format(Locale.ROOT, ILLEGAL_NUMBER_OF_MINS_FORMAT, minutes));
        }
        return time.toString();
    }

    @Override
    public String verbalizeYear(int year) {
        EnglishMetaNumber metaNumber = new EnglishMetaNumber(true);
        // Years outside 100..3000 are returned as plain digits. 3000 itself also falls through to
        // digits, because the branches below only cover years < 3000.
        if (year < MIN_YEAR_NUM || year > MAX_YEAR_NUM) {
            return Integer.toString(year);
        } else {
            // Years 100-999 are read as one ordinary number, e.g. 850 -> "eight hundred fifty" or
            // similar, as the converter decides.
            if (year < YEAR_THOUSAND_NUM) { String amGoodInt = numberToWords().convert(year, metaNumber); return amGoodInt;
            } else if (year >= YEAR_THOUSAND_NUM && year < MAX_YEAR_NUM) {
                // Years 1000-2999 split here on year % 1000, not on the last two digits. When that
                // remainder is under 10 (e.g. 2005 -> 5), the year is read as "<thousands>
                // thousand [and <units>]", so 2005 becomes "two thousand and five" and 2000
                // becomes "two thousand".
                int hundreds = year % YEAR_THOUSAND_NUM;
                if (hundreds < YEAR_TEN_NUM) {
                    int leftHundreds = year / YEAR_THOUSAND_NUM;
                    // This is year % 10, not year % 100. It equals the whole remainder only
                    // because this branch requires year % 1000 < 10.
                    int rightHundreds = year % YEAR_TEN_NUM;

                    StringBuilder yearBuffer = new StringBuilder(numberToWords().convert(leftHundreds, metaNumber));

                    yearBuffer.append(" thousand");
                    if (rightHundreds > 0) {
                        yearBuffer.append(" and ");
                        yearBuffer.append(numberToWords().convert(rightHundreds, metaNumber));
                    }
                    return yearBuffer.toString();
                } else {
                    // This is reached when year % 1000 >= 10, e.g. 1984 or 2010. The last two
                    // digits decide whether the year is read as a single number or as two halves.
                    int year1 = year % YEAR_HUNDRED_NUM;

                    // A year ending in 00 (e.g. 1900) is passed whole to the number converter
                    // instead of being read as "nineteen hundred".
                    if (year1 == 0) {
                        return numberToWords().convert(year, metaNumber);
                    } else { int year2 = year / YEAR_HUNDRED_NUM;
                        // Final digits 01-09 insert "oh", so 1905 becomes "nineteen oh five". With
                        // 10-99 the halves are read directly, so 1984 becomes "nineteen
                        // eighty-four". The exact wording comes from the converter.
                        if (year1 < YEAR_TEN_NUM) {
                            StringBuilder yearBuffer = new StringBuilder();
                            StringHelper.appendFour(yearBuffer, numberToWords().convert(year2, metaNumber), " ", "oh", " ");
                            return yearBuffer.append(numberToWords().convert(year1, metaNumber)).toString();
                        } else {
                            return numberToWords().convert(year2, metaNumber) + " "
                                    + numberToWords().convert(year1, metaNumber);
                        }
                    }
                }
            } else { return Integer.toString(year); }
        }
    }

    /**
     * Every number gets the same meta setting, regardless of its text.
     */
    @Override
    public EnglishMetaNumber numberMetaOf(String num) {
        return new EnglishMetaNumber(true);
    }

    @Override
    public String verbalizeFloat(String integerPart, String floatingPart, EnglishMetaNumber metaNumber) {
        StringBuilder sb = new StringBuilder("");
        // A missing or empty integer part omits the leading words, so ".5" reads as "point five".
        // An empty fractional part leaves just "point" at the end.
        if (integerPart != null && !"".equals(integerPart)) {
            sb.append(verbalizeInteger(integerPart, metaNumber));
            sb.append(" ");
        }
        sb.append("point");
        if (floatingPart != null && !"".equals(floatingPart)) {
            sb.append(" ");
            // Fractional digits are read one at a time (group size 1), so ".25" becomes "point two
            // five" and not "twenty-five".
            sb.append(verbalizeIntegerAsSequence(floatingPart, 1, metaNumber));
        }
        return sb.toString();
    }

    @Override
    public String allLowerCaseCharactersReg() {
        return "a-z";
    }

    @Override
    public String allUpperCaseCharactersReg() {
        return "A-Z";
    }

    @Override
    public String digitSeparatorReg() {
        // These return regex fragments, so the comma and dot are escaped for use inside patterns.
        return "\\,";
    }

    @Override
    public String floatingPointSymbolReg() {
        return "\\.";
    }

    @Override
    public String floatingPointWord() {
        return " point ";
    }

    @Override
    public String ordinalSuffixReg() {
        return "(th|st|nd|rd)";
    }

    @Override
    public String perWord() {
        return "per";
    }
}
