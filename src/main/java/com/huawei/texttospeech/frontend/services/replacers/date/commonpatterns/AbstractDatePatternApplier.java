package com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * This is abstract PatternApplier class. It is related to Date.
 *
 * @param <TVerbalizer> - type of Verbalizer, which is worked with
 */
public abstract class AbstractDatePatternApplier<TVerbalizer extends Verbalizer>
    extends AbstractPatternApplier<TVerbalizer> {
    /**
     * Four-digit year maximum value.
     */
    public static final int MAXIMUM_FOUR_DIGIT_YEAR = 10000;

    /**
     * Four-digit year start value.
     */
    public static final int START_THOUSANDS_YEAR = 1000;

    /**
     * Two-digit year maximum value.
     */
    public static final int MAXIMUM_OF_TWO_DIGIT_YEAR = 100;

    /**
     * Twentieth century year value.
     */
    public static final int TWENTIETH_CENTURY_YEAR = 1900;

    /**
     * Two thousands year value.
     */
    public static final int TWO_THOUSANDS_YEAR = 2000;
    /**
     * Last two digits of the current year; two-digit years up to this value go to the 2000s and
     * larger ones to the 1900s.
     */
    public final int twoDigitscurrentYear;
    /**
     * One shared instance; isDateValid overwrites its fields on every call.
     */
    public final Calendar calendar;

    /**
     * This is constructor of AbstractDatePatternApplier. Does nothing besides field initialization.
     *
     * @param verbalizer            - {@see verbalizer}
     * @param twoDigitscurrentYear  - {@see twoDigitscurrentYear}
     * @param calendar              - {@see calendar}
     */
    public AbstractDatePatternApplier(TVerbalizer verbalizer, int twoDigitscurrentYear, Calendar calendar) {
        super(verbalizer);
        this.twoDigitscurrentYear = twoDigitscurrentYear;
        this.calendar = calendar;
    }

    /**
     * This is private method which converts date from string format to integer format.
     * <p>
     * The algorithm of the method:
     * <p>
     * 1) Figures out the order of day and month
     * 2) Parse to int each element of the date (day, month, year)
     * 3) Produces verbalization
     *
     * @param dateMatcher - date to verbalize
     * @param dayFirst    - true, if the day goes before the month
     * @return date verbalized
     */
    private String matchToStringDayMonthYear(Matcher dateMatcher, boolean dayFirst) {
        // Groups 2 to 4 are read, so the caller's pattern must hold day, month and year there,
        // with group 1 before them.
        int day;
        int month;
        int year;
        if (dayFirst) {
            day = Integer.parseInt(dateMatcher.group(2));
            month = Integer.parseInt(dateMatcher.group(3));
            year = Integer.parseInt(dateMatcher.group(4));
        } else {
            day = Integer.parseInt(dateMatcher.group(3));
            month = Integer.parseInt(dateMatcher.group(2));
            year = Integer.parseInt(dateMatcher.group(4));
        }
        return matchToString(day, month, year, dateMatcher);
    }

    /**
     * Example with twoDigitscurrentYear 24: 24 becomes 2024, 25 becomes 1925, and 100 or more is
     * returned unchanged.
     */
    private int twoDigit2forDigitYear(int year) {
        if (year < MAXIMUM_OF_TWO_DIGIT_YEAR) {
            if (year <= twoDigitscurrentYear) {
                return year + TWO_THOUSANDS_YEAR;
            } else {
                return year + TWENTIETH_CENTURY_YEAR;
            }
        }
        return year;
    }

    /**
     * This method is ready to verbalize date in format dd.mm or mm.dd depending on the situation
     *
     * @param day   - number of day
     * @param month - number of month
     * @param year  - number of year
     * @param matcher  - dateMatcher
     * @return date verbalized
     */
    public String matchToString(int day, int month, int year, Matcher matcher) {
        // Widen the year before validation so that two-digit years are checked against a real
        // century.
        year = twoDigit2forDigitYear(year);
        // First try day/month as given. If that fails, try them swapped, so 12.25 is still read as
        // 25 December.
        if (isDateValid(day, month, year)) {
            return this.verbalizer.verbalizeDate(day, month, year);
        }

        if (isDateValid(month, day, year)) {
            return this.verbalizer.verbalizeDate(month, day, year);
        }
        // If neither order gives a valid date, the matched text is returned unchanged.
        return matcher.group();
    }

    /**
     * This is simple check if date is valid.
     *
     * @param day   - day
     * @param month - month
     * @param year  - year
     * @return true - if date is valid, false - otherwise
     */
    public boolean isDateValid(int day, int month, int year) {
        try {
            // Calendar months are zero-based, so the month is shifted by one.
            calendar.set(year, month - 1, day);
            // getTime forces the fields to be computed. Only the two caught exception types count
            // as an invalid date.
            calendar.getTime();
            return true;
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            return false;
        }
    }

    public String replaceRange(int start, int end) {
        // Both ends must lie in 1000..9999 and rise strictly, so 1990-1990 and 1990-1988 give "".
        if (start < end && isFourDigitYear(start) && isFourDigitYear(end)) {
            return this.verbalizer.verbalizeRange(this.verbalizer.verbalizeYear(start),
                this.verbalizer.verbalizeYear(end));
        } else {
            // The empty string tells callers to keep the original text.
            return "";
        }
    }

    /**
     * Uses the same pivot rule as twoDigit2forDigitYear: 5 becomes 2005 when the pivot is 24, and
     * 99 becomes 1999.
     */
    public int twoDigit2foreDigitYear(int yearNumber) {
        if (yearNumber < MAXIMUM_OF_TWO_DIGIT_YEAR) {
            if (yearNumber <= twoDigitscurrentYear) {
                return yearNumber + TWO_THOUSANDS_YEAR;
            } else {
                return yearNumber + TWENTIETH_CENTURY_YEAR;
            }
        }
        return yearNumber;
    }

    public static boolean isFourDigitYear(int number) {
        return number >= START_THOUSANDS_YEAR && number < MAXIMUM_FOUR_DIGIT_YEAR;
    }
}
