package com.huawei.hms.texttospeech.frontend.services.replacers.date.commonpatterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * The type Abstract date pattern applier.
 *
 * @param <TVerbalizer> the type parameter
 */
public abstract class AbstractDatePatternApplier<TVerbalizer extends Verbalizer> extends AbstractPatternApplier<TVerbalizer> {
	public static final int TWO_THOUSANDS_YEAR = 2000;
	public static final int TWENTIETH_CENTURY_YEAR = 1900;
	public static final int MAXIMUM_OF_TWO_DIGIT_YEAR = 100;
	/**
	 * The Start thousands year of Four digit year.
	 */
	public static final int START_THOUSANDS_YEAR = 1000;
	/**
	 * The Maximum four digit year.
	 */
	public static final int MAXIMUM_FOUR_DIGIT_YEAR = 10000;
	public final int twoDigitscurrentYear;
	/**
	 * The Calendar.
	 */
	public final Calendar calendar;

	/**
	 * Instantiates a new Abstract date pattern applier.
	 *
	 * @param verbalizer             the verbalizer
	 * @param twoDigitscurrentYear   the two digitscurrent year
	 * @param calendar               the calendar
	 */
	public AbstractDatePatternApplier(TVerbalizer verbalizer, int twoDigitscurrentYear, Calendar calendar) {
		super(verbalizer);
		this.twoDigitscurrentYear = twoDigitscurrentYear;
		this.calendar = calendar;
	}

	/**
	 * Same mapping as twoDigit2foreDigitYear.
	 */
	private int twoDigit2forDigitYear(int year) {
		// Years of 100 or more pass through unchanged.
		if (year < MAXIMUM_OF_TWO_DIGIT_YEAR) {
			// With twoDigitscurrentYear 24, 15 becomes 2015 and 30 becomes 1930.
			if (year <= twoDigitscurrentYear) {
				year = TWO_THOUSANDS_YEAR + year;
			} else {
				year += TWENTIETH_CENTURY_YEAR;
			}
		}
		return year;
	}

	/**
	 * Is Date valid.
	 *
	 * @param day   the day
	 * @param month the month
	 * @param year  the year
	 * @return the boolean
	 */
	public boolean isDateValid(int day, int month, int year) {
		try {
			// Calendar months are zero-based, so month 1 maps to 0.
			calendar.set(year, month - 1, day);
			// getTime forces the fields to be computed, so a non-lenient calendar throws here for
			// out-of-range fields; a lenient one rolls them over instead.
			calendar.getTime();
		} catch (ArrayIndexOutOfBoundsException | IllegalArgumentException exception) {
			return false;
		}
		return true;
	}

	/**
	 * Verbalizes the date, trying day and month swapped if the date is not valid as given.
	 *
	 * @param day     the day
	 * @param month   the month
	 * @param year    the year
	 * @param matcher the matcher
	 * @return the string
	 */
	public String matchToString(int day, int month, int year, Matcher matcher) {
		// Two-digit years are widened before validation so the calendar sees a full year.
		year = twoDigit2forDigitYear(year);
		if (isDateValid(day, month, year)) {
			return verbalizer.verbalizeDate(day, month, year);
		} else if (isDateValid(month, day, year)) {
			return verbalizer.verbalizeDate(month, day, year);
		}
		// When neither ordering is valid, the matched text is returned unchanged.
		return matcher.group();
	}

	/**
	 * Replace range string.
	 *
	 * @param year      the year
	 * @param nextYear  the next year
	 * @return the string
	 */
	public String replaceRange(int year, int nextYear) {
		// Both years must be four digits and strictly increasing; 1990-1985 or 1990-1990 gives an
		// empty string.
		if (year < nextYear && isFourDigitYear(year) && isFourDigitYear(nextYear)) {
			return verbalizer.verbalizeRange(verbalizer.verbalizeYear(year), verbalizer.verbalizeYear(nextYear));
		} else {
			return "";
		}
	}

	/**
	 * Is four digit year boolean.
	 *
	 * @param year the year
	 * @return the boolean
	 */
	public static boolean isFourDigitYear(int year) {
		// Accepts 1000 through 9999.
		return (year >= START_THOUSANDS_YEAR) && (year < MAXIMUM_FOUR_DIGIT_YEAR);
	}

	/**
	 * Two digit 2fore digit year int.
	 *
	 * @param year the year
	 * @return the int
	 */
	public int twoDigit2foreDigitYear(int year) {
		if (year < MAXIMUM_OF_TWO_DIGIT_YEAR) {

			if (year <= twoDigitscurrentYear) {
				year = TWO_THOUSANDS_YEAR + year;
			} else {
				year += TWENTIETH_CENTURY_YEAR;
			}

		}
		return year;
	}
}
