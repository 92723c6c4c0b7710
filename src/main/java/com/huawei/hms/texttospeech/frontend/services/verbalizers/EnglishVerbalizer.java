/*
 * Turns English dates, clock times, durations, years, decimals and ranges into spoken phrases.
 * Each phrase is built by placing numberToWords().verbalizeInteger output into fixed English
 * wording: the day of the month uses EnglishMetaNumber(false), and everything else uses
 * EnglishMetaNumber(true). Time methods check their arguments first and throw
 * IllegalArgumentException for values out of range. The class also returns English regex fragments
 * for ordinal suffixes, thousands separators, the decimal point and letters.
 */
package com.huawei.hms.texttospeech.frontend.services.verbalizers;

import com.huawei.hms.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.hms.texttospeech.frontend.services.tokens.EnglishMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.number2words.EnglishNumberToWords;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EnglishVerbalizer extends AbstractTextVerbalizer<EnglishMetaNumber, EnglishNumberToWords> {

    /**
     * Month names in calendar order, from index 0 to 11, returned by langMonthNames.
     */
    public static final String[] MONTH_NAMES = {"January", "February", "March", "April", "May", "June", "July",
        "August", "September", "October", "November", "December"};
    public static final String ILLEGAL_NUMBER_OF_HOURS_FORMAT = "Illegal number of hours, it is %s.";

    public Map<String, String[]> curencies = new HashMap<>();

    public EnglishVerbalizer(FrontendContext context, EnglishNumberToWords numberToWords) {
        super(context, numberToWords);
    }

    /**
     * Hours are required and may be 0 to 24 inclusive, so 24 passes and 25 throws. Minutes and
     * seconds may each be null; when given, they must be 0 to 59.
     */
    private void validateTime(Integer hours, Integer minutes, Integer seconds) {
        if (hours == null) {
            throw new IllegalArgumentException("hours argument must be not null.");
        }
        if (hours > 24 || hours < 0) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, ILLEGAL_NUMBER_OF_HOURS_FORMAT, hours));
        }
        if (minutes != null && (minutes >= 60 || minutes < 0)) {
            throw new IllegalArgumentException(
                String.format(Locale.ROOT, "Illegal number of minutes, it is %s.", minutes));
        }
        if (seconds != null && (seconds >= 60 || seconds < 0)) {
            throw new IllegalArgumentException(
                String.format(Locale.ROOT, "Illegal number of seconds, it is %s.", seconds));
        }
    }

    /**
     * Passing null for seconds skips the seconds check. Only null is rejected for ampm here; its
     * content is checked later in verbalizeTimeAmPm.
     */
    private void validateTimeAmPm(Integer hours, Integer minutes, String ampm) {
        validateTime(hours, minutes, null);
        if (ampm == null) {
            throw new IllegalArgumentException("ampm argument must be not null.");
        }
    }

    @Override
    public String[] langMonthNames() {
        return MONTH_NAMES;
    }

    /**
     * The count 1 keeps the word as it is, while 0 and any count above 1 add "s". For example,
     * plural(" minute", 0) gives " minutes". Negative counts throw.
     */
    @Override
    public String plural(String word, int number) {
        if (number <= 1 && number != 0) {
            if (number == 1) {
                return word;
            } else {
                throw new IllegalArgumentException("Plural of a negative number.");
            }
        } else {
            return word + "s";
        }
    }

    /**
     * English dates default to month-first order, giving "<month> the <day>, <year>".
     */
    @Override
    public String verbalizeDate(int day, int month, int year) {
        return verbalizeDateMonthFirst(day, month, year);
    }

    /**
     * Gives "the <day> of <month>, <year>", with the year spoken through verbalizeYear.
     */
    public String verbalizeDateDayFirst(int day, int month, int year) {
        return String.format(Locale.ROOT, "the %s of %s, %s",
            numberToWords().verbalizeInteger(day, new EnglishMetaNumber(false)), verbalizeMonthByIdx(month),
            verbalizeYear(year));
    }

    public String verbalizeDateMonthFirst(int day, int month, int year) {
        return String.format(Locale.ROOT, "%s the %s, %s", verbalizeMonthByIdx(month),
            numberToWords().verbalizeInteger(day, new EnglishMetaNumber(false)), verbalizeYear(year));
    }

    @Override
    public String verbalizeDay(int day, int month) {
        return verbalizeDayMonthFirst(day, month);
    }

    public String verbalizeDayDayFirst(int day, int month) {
        return String.format(Locale.ROOT, "the %s of %s",
            numberToWords().verbalizeInteger(day, new EnglishMetaNumber(false)), verbalizeMonthByIdx(month));
    }

    public String verbalizeDayMonthFirst(int day, int month) {
        return String.format(Locale.ROOT, "%s the %s",
            verbalizeMonthByIdx(month), numberToWords().verbalizeInteger(day, new EnglishMetaNumber(false)));
    }

    /**
     * The first argument is spoken with " minute" appended, and it has no upper bound. For
     * example, (5, 30, null) gives "<5> minutes <30> seconds". Each later part is added only while
     * the arguments before it are non-null. Milliseconds are joined with " and ".
     */
    public String verbalizeMinutes(Integer hours, Integer seconds, Integer millis) {
        EnglishMetaNumber meta = new EnglishMetaNumber(true);
        StringBuilder sb = new StringBuilder();

        if (hours == null || hours < 0) {
            throw new IllegalArgumentException(
                String.format(Locale.ENGLISH, ILLEGAL_NUMBER_OF_HOURS_FORMAT, hours));
        }
        sb.append(numberToWords().verbalizeInteger(hours, meta)).append(plural(" minute", hours));
        if (seconds == null) {
            return sb.toString();
        }
        // Seconds are checked only once the minute text is built, so a bad value throws without
        // returning the partial phrase.
        if (seconds < 0 || seconds >= 60) {
            throw new IllegalArgumentException(
                String.format(Locale.ENGLISH, "Illegal number of seconds, it is %s.", seconds));
        }

        sb.append(" ").append(numberToWords().verbalizeInteger(seconds, meta)).append(plural(" second", seconds));
        if (millis == null) {
            return sb.toString();
        }

        if (millis < 0 || millis >= 1000) {
            throw new IllegalArgumentException(
                String.format(Locale.ENGLISH, "Illegal number of milliseconds, it is %s.", millis));
        }

        sb.append(" and ").append(numberToWords().verbalizeInteger(millis, meta))
            .append(plural(" millisecond", millis));
        return sb.toString();
    }

    @Override
    public String verbalizeRange(String from, String to) {
        return String.format(Locale.ROOT, "from %s to %s", from, to);
    }

    /**
     * A missing or zero minute gives "<hour> o'clock". Minutes 1 to 9 get " oh ", so 7:05 becomes
     * "<7> oh <5>". Minutes 10 and above follow after a plain space.
     */
    public String verbalizeTime(Integer hours, Integer minutes) {
        validateTime(hours, minutes, null);
        EnglishMetaNumber meta = new EnglishMetaNumber(true);
        StringBuilder bld = new StringBuilder();
        bld.append(numberToWords().verbalizeInteger(hours, meta));
        // The condition !(minutes != 0) is simply minutes == 0.
        if (minutes == null || !(minutes != 0)) {
            bld.append(" o'clock");
        } else {
            if (minutes > 0 && minutes < 10) {
                bld.append(" oh ");
            } else {
                bld.append(" ");
            }
            bld.append(numberToWords().verbalizeInteger(minutes, meta));
        }
        return bld.toString();
    }

    /**
     * Hours above 12 are reduced by 12 and forced to PM whatever ampm was passed. For example, 15
     * with "AM" gives "<3> PM", and 24 gives "<12> PM". A zero or null minute adds nothing, so
     * there is no "o'clock" here.
     */
    public String verbalizeTimeAmPm(Integer hours, Integer minutes, String ampm) {
        validateTimeAmPm(hours, minutes, ampm);
        if (hours > 12) {
            hours -= 12;
            ampm = "PM";
        }
        EnglishMetaNumber meta = new EnglishMetaNumber(true);
        StringBuilder bld = new StringBuilder();
        bld.append(numberToWords().verbalizeInteger(hours, meta));
        if (minutes != null && minutes != 0) {
            if (minutes > 0 && minutes < 10) {
                bld.append(" oh ");
            } else {
                bld.append(" ");
            }
            bld.append(numberToWords().verbalizeInteger(minutes, meta));
        }
        // The regex removes every dot before uppercasing, so "p.m." and "pm" both become "PM". Any
        // other value throws after the number words were built. The accepted marker is then
        // spelled out letter by letter.
        String normalizedAmpm = ampm.replaceAll("\\.", "");
        normalizedAmpm = normalizedAmpm.toUpperCase(Locale.ROOT);
        if (!"AM".equals(normalizedAmpm) && !"PM".equals(normalizedAmpm)) {
            throw new IllegalArgumentException(
                String.format(Locale.ROOT, "ampm argument must be like \"AM\" or \"p.m.\" but it is %s.", ampm));
        }
        bld.append(" ").append(spellUppercaseWordCharacterwise(normalizedAmpm));
        return bld.toString();
    }

    /**
     * Years below 100 or above 3000 come back as digits, and so do 100 to 999 and 3000 itself,
     * through the final else branch. Only years 1000 to 2999 are turned into words.
     */
    @Override
    public String verbalizeYear(int year) {
        EnglishMetaNumber meta = new EnglishMetaNumber(true);
        if (year < 100 || year > 3000) {
            return Integer.toString(year);
        }
        if (year < 1000) {
            return String.valueOf(year);
        }
        if (year < 3000) {
            // 2008
            if (year % 1000 < 10) {
                int suffix = year % 10;
                int thousand = year / 1000;
                StringBuilder tmp = new StringBuilder(numberToWords().verbalizeInteger(thousand, meta));
                tmp.append(" thousand");
                if (suffix > 0) {
                    tmp.append(" and ").append(numberToWords().verbalizeInteger(suffix, meta));
                }
                return tmp.toString();
            }

            int suffix = year % 100;
            // Whole hundreds such as 1900 or 1100 are spoken as one integer.
            if (suffix == 0) {
                // 1900, 2100
                return numberToWords().verbalizeInteger(year, meta);
            }

            // For other years, the first two digits are read as one number and the last two as
            // another. For example, 1905 gives "<19> oh <5>" and 2018 gives "<20> <18>".
            int thousandHundred = year / 100;

            if (suffix < 10) {
                // 1905, 2105
                return numberToWords().verbalizeInteger(thousandHundred, meta) + " oh " + numberToWords().verbalizeInteger(suffix, meta);
            } else {
                // 2018
                return numberToWords().verbalizeInteger(thousandHundred, meta) + " " + numberToWords().verbalizeInteger(suffix, meta);
            }

        } else {
            return Integer.toString(year);
        }
    }

    /**
     * The token is ignored, so every token gets a fresh EnglishMetaNumber(true).
     */
    @Override
    public EnglishMetaNumber numberMetaOf(String token) {
        return new EnglishMetaNumber(true);
    }

    /**
     * The integer part goes through Long.parseLong, which throws NumberFormatException on
     * non-digits or on values beyond the range of a long. An empty or null integer part gives a
     * phrase that starts with "point". The fraction digits are passed to
     * verbalizeIntegerAsSequence with 1. For example, ("3", "14") gives "<3> point <sequence for
     * 14>".
     */
    @Override
    public String verbalizeFloat(String integerPart, String floatingPart, EnglishMetaNumber numberMeta) {
        StringBuilder sb = new StringBuilder();
        if (integerPart != null && !"".equals(integerPart)) {
            sb.append(numberToWords().verbalizeInteger(Long.parseLong(integerPart), numberMeta)).append(" ");
        }
        sb.append("point");
        if (floatingPart != null && !"".equals(floatingPart)) {
            sb.append(" ").append(verbalizeIntegerAsSequence(floatingPart, 1, numberMeta));
        }
        return sb.toString();
    }

    /**
     * Reads as a duration, "<h> hours <m> minutes <s> seconds", and stops at the first null.
     * Seconds given with null minutes are validated but left out of the result.
     */
    @Override
    public String verbalizeTime(Integer hours, Integer minutes, Integer seconds) {
        validateTime(hours, minutes, seconds);
        EnglishMetaNumber meta = new EnglishMetaNumber(true);
        StringBuilder sb = new StringBuilder();
        sb.append(numberToWords().verbalizeInteger(hours, meta)).append(plural(" hour", hours));
        if (minutes == null) {
            return sb.toString();
        }
        sb.append(" ").append(numberToWords().verbalizeInteger(minutes, meta)).append(plural(" minute", minutes));
        if (seconds == null) {
            return sb.toString();
        }
        sb.append(" ").append(numberToWords().verbalizeInteger(seconds, meta)).append(plural(" second", seconds));
        return sb.toString();
    }

    @Override
    public String ordinalSufixReg() {
        return "(th|st|nd|rd)";
    }

    @Override
    public String digitSeparatorReg() {
        // A comma groups digits, as in "1,000".
        return "\\,";
    }

    @Override
    public String floatingPointSymbolReg() {
        return "\\.";
    }

    @Override
    public String floatingPointWord() {
        // The spaces are part of the word, so callers can place it between digit strings directly.
        return " point ";
    }

    @Override
    public String perWord() {
        return "per";
    }

    @Override
    public String allUpperCaseCharactersReg() {
        return "[A-Z]";
    }

    @Override
    public String allCharactersReg() {
        // Returned without brackets so it can be put inside a larger character class, as
        // standardPatternStartCapital does.
        return "A-Za-z";
    }

    @Override
    public String standardPatternStartCapital() {
        // Produces a lookbehind that matches only after a character that is not a letter, digit,
        // underscore, dot or slash.
        return String.format(Locale.ENGLISH, "(?<=[^%s\\d_\\./])", allCharactersReg());
    }
}
