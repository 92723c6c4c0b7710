/*
 * Turns numeric dates and number ranges into spoken text through the verbalizer. The constructor
 * compiles six date patterns keyed by a sample date and fixes the two-digit-year pivot from the
 * clock. It then asks the subclass for its date pipeline, and subclasses implement replace using
 * replaceStandardPatterns and replaceRange. Each date match is split into day, month and year, the
 * year is widened to four digits, and the date is checked against a non-lenient Calendar. Only
 * valid dates are verbalized; otherwise the matched text stays. The Calendar is shared and is
 * modified by every validation.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.date;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractDateReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer>
{
	/**
	 * Century added to two-digit years above the pivot, e.g. 87 becomes 1987.
	 */
	public static final int EPOCH = 1900;
	/**
	 * Exclusive bounds for replaceRange's year reading: both ends must lie between 1000 and 2999.
	 */
	public static final int MIN_YEAR = 999;
	public static final int MAX_YEAR = 3_000;
	/**
	 * Years below this value are treated as two-digit years by twoDigit2foreDigitYear.
	 */
	public static final int ONE_CENTURY = 100;
	/**
	 * A clock year outside 2010 to 3009 (this value plus INCREMENT, exclusive) is replaced by
	 * DEFAULT_CURRENT_YEAR.
	 */
	public static final int FOUR_DIGITS_DEFAULT_CURRENT_YEAR = 2010;
	public static final int DEFAULT_CURRENT_YEAR = 2010;
	/**
	 * PATTERN1 opens a lookbehind holding a negated character class, and PATTERN2 closes either
	 * that lookbehind or the matching lookahead.
	 */
	public static final String PATTERN1 = "(?<=[^";
	public static final String PATTERN2 = "])";
	public static final int INCREMENT = 1000;
	public static final int INCREMENT2 = 2000;
	/**
	 * Regex group numbers: group 1 is the whole date and groups 2 to 4 are its three numbers in
	 * written order.
	 */
	public static final int INDEX1 = 1;
	public static final int INDEX2 = 2;
	public static final int INDEX3 = 3;
	public static final int INDEX4 = 4;
	public static final int INDEX5 = 5;


	/**
	 * Shared with isDateValid, which overwrites its fields on every check.
	 */
	public final Calendar calendar = Calendar.getInstance();
	public Map<String, Pattern> datePatterns;
	public String monthReg;
	/**
	 * Two-digit pivot: the clock year minus 2000 after the window check, e.g. 24 in 2024.
	 */
	public int currentYear;

	/**
	 * Always 2010 - 2000 = 10, independent of the clock.
	 */
	public final int twoDigitscurrentYear;

	/**
	 * Built last in the constructor by the subclass override, so it can read datePatterns and
	 * monthReg but no field declared in the subclass.
	 */
	public final List<AbstractDatePatternApplier> dateReplacePipeline;


	public AbstractDateReplacer(final TVerbalizer verbalizer)
	{
		super(verbalizer);
		this.datePatterns = new HashMap<>();

		// Group 1 is the whole date, groups 2 and 3 hold one or two digits each, and group 4 is a
		// year of two to four digits. Each lookaround needs one neighbouring character that is not
		// a letter or digit, so a date touching the start or end of the text is not matched.
		String pattern = PATTERN1 + verbalizer.allCharactersReg() + "\\d])((\\d{1,2})/(\\d{1,2})/(\\d{2,4}))(?=[^\\d" + verbalizer.allCharactersReg() + PATTERN2;
		this.datePatterns.put("12/12/2019", Pattern.compile(pattern));

		pattern = PATTERN1 + verbalizer.allCharactersReg() + "\\.\\d])((\\d{1,2})\\.(\\d{1,2})\\.(\\d{2,4}))(?=[^\\.\\d" + verbalizer.allCharactersReg() + PATTERN2;
		this.datePatterns.put("12.12.2019", Pattern.compile(pattern));

		pattern = PATTERN1 + verbalizer.allCharactersReg() + "\\d\\-])((\\d{1,2})-(\\d{1,2})-(\\d{4}))(?=[^\\d\\-" + verbalizer.allCharactersReg() + PATTERN2;
		// Unlike the slash and dot forms, the year here must have exactly four digits.
		this.datePatterns.put("12-12-2019", Pattern.compile(pattern));

		// Year-first form: group 2 is the four-digit year, group 3 the month and group 4 the day.
		// Excluding the dash as a neighbour stops a match inside a longer dash-joined number such
		// as 1-2019-12-31.
		pattern = PATTERN1 + verbalizer.allCharactersReg() + "\\d\\-])((\\d{4})-(\\d{1,2})-(\\d{1,2}))(?=[^\\d\\-" + verbalizer.allCharactersReg() + PATTERN2;
		this.datePatterns.put("2019-12-31", Pattern.compile(pattern));

		// The '.' separators are escaped here, as in the "12.12.2019" pattern.
		pattern = PATTERN1 + verbalizer.allCharactersReg() + "\\d.])((\\d{4})\\.(\\d{1,2})\\.(\\d{1,2}))(?=[^\\d." + verbalizer.allCharactersReg() + PATTERN2;
		this.datePatterns.put("2019.12.31", Pattern.compile(pattern));

		pattern = PATTERN1 + verbalizer.allCharactersReg() + "\\d/])((\\d{4})/(\\d{1,2})/(\\d{1,2}))(?=[^\\d/" + verbalizer.allCharactersReg() + PATTERN2;
		this.datePatterns.put("2019/12/31", Pattern.compile(pattern));

		// One capturing group with all the verbalizer's month names as alternatives.
		this.monthReg = "(" + StringUtils.join("|", verbalizer.monthNames()) + ")";
		// Non-lenient mode makes getTime reject impossible dates such as 30 February instead of
		// rolling them over, which isDateValid relies on.
		this.calendar.setLenient(false);

		this.currentYear = calendar.get(Calendar.YEAR);
		// Example: in 2024 the year stays and currentYear becomes 24; in 3015 it falls back to
		// 2010 and becomes 10.
		if (this.currentYear < FOUR_DIGITS_DEFAULT_CURRENT_YEAR || this.currentYear >= (FOUR_DIGITS_DEFAULT_CURRENT_YEAR + INCREMENT))
		{
			this.currentYear = DEFAULT_CURRENT_YEAR;
		}
		this.currentYear -= INCREMENT2;
		this.twoDigitscurrentYear = DEFAULT_CURRENT_YEAR - INCREMENT2;

		this.dateReplacePipeline = initializeDateReplacePipeline();
	}

	public abstract List<AbstractDatePatternApplier> initializeDateReplacePipeline();


	@Override
	public abstract TokenizedText replace(TokenizedText input);


	/**
	 * Groups 2 and 3 are read as day then month when isLocaleFirstD is true and as month then day
	 * otherwise, so "03/04/2019" is 3 April or 4 March. Group 4 is always the year, and the groups
	 * hold only digits, so parseInt cannot fail.
	 */
	private String matchToStringDmy(final MatchResult match, final boolean isLocaleFirstD)
	{
		int day;
		int month;
		int year;

		if (isLocaleFirstD)
		{
			day = Integer.parseInt(match.group(INDEX2));
			month = Integer.parseInt(match.group(INDEX3));
			year = Integer.parseInt(match.group(INDEX4));
		}
		else
		{
			day = Integer.parseInt(match.group(INDEX3));
			month = Integer.parseInt(match.group(INDEX2));
			year = Integer.parseInt(match.group(INDEX4));
		}

		return matchToString(day, month, year, match);
	}

	/**
	 * Reads the year-first groups: 2 is the year, 3 the month, 4 the day.
	 */
	private String matchToStringYmd(final MatchResult match)
	{
		final int day = Integer.parseInt(match.group(INDEX4));
		final int month = Integer.parseInt(match.group(INDEX3));
		final int year = Integer.parseInt(match.group(INDEX2));

		return matchToString(day, month, year, match);
	}

	/**
	 * Month arrives 1-based, hence month - 1 for Calendar's zero-based MONTH. Day and month
	 * outside the calendar's limits are rejected first; then the fields are set and getTime throws
	 * for combinations that do not exist. Example: 31/4/2019 passes the range checks, but April
	 * has 30 days, so the result is false.
	 */
	public boolean isDateValid(final int day, final int month, final int year)
	{
		boolean valid = false;
		if (day >= calendar.getMinimum(Calendar.DAY_OF_MONTH) && day <= calendar.getMaximum(Calendar.DAY_OF_MONTH))
		{
			if (month - 1 >= calendar.getMinimum(Calendar.MONTH) && month - 1 <= calendar.getMaximum(Calendar.MONTH))
			{
				try
				{
					calendar.set(year, month - 1, day);
					calendar.getTime();
					valid = true;
				}
				catch (final ArrayIndexOutOfBoundsException | IllegalArgumentException e)
				{
					valid = false; // invalid date -> return
				}
			}
		}
		return valid;
	}

	/**
	 * Widens the year first, so "1/2/19" is validated and verbalized with year 2019 when the pivot
	 * is at least 19. An invalid date returns group(), the matched text unchanged, since the
	 * lookarounds consume nothing.
	 */
	public String matchToString(final int day, final int month, final int year, final MatchResult match)
	{
		final int fullYear = this.twoDigit2foreDigitYear(year);
		if (isDateValid(day, month, fullYear))
		{
			return this.verbalizer.verbalizeDate(day, month, fullYear);
		}
		return match.group();
	}

	/**
	 * Groups 1 and 3 of the caller's pattern must hold integers that fit an int; group 2 is not
	 * read. A range that does not increase, such as 10 and 5, stays as written. If both ends lie
	 * in 1000 to 2999, such as 1990 and 2000, they are read as years. Otherwise, such as 5 and 10,
	 * they become integers through numberToWords with the given metadata.
	 */
	public String replaceRange(final Matcher matcher, final TokenMetaNumber metaTokens)
	{
		final int firstNumber = Integer.parseInt(matcher.group(1));
		final int lastNumber = Integer.parseInt(matcher.group(3));

		if (firstNumber >= lastNumber)
		{
			return matcher.group(0);
		}
		else if (firstNumber < MAX_YEAR && firstNumber > MIN_YEAR && lastNumber < MAX_YEAR && lastNumber > MIN_YEAR)
		{
			// exception, years
			final String start = this.verbalizer.verbalizeYear(firstNumber);
			final String end = this.verbalizer.verbalizeYear(lastNumber);
			return this.verbalizer.verbalizeRange(start, end);
		}
		else
		{
			final String start = this.verbalizer.numberToWords().verbalizeInteger(firstNumber, metaTokens);
			final String end = this.verbalizer.numberToWords().verbalizeInteger(lastNumber, metaTokens);
			return this.verbalizer.verbalizeRange(start, end);
		}
	}

	/**
	 * Applies the six patterns in turn, each on the text the previous step produced, with
	 * day-or-month-first forms before year-first forms and input.date passed to StringReplacer
	 * each time. The keys must match those used in the constructor, since get returns null for an
	 * unknown key. Returns the same, modified object.
	 */
	public TokenizedText replaceStandardPatterns(final TokenizedText input, final boolean isLocaleFirstD)
	{
		input.text = StringReplacer.replace(input.text, this.datePatterns.get("12/12/2019"), new StringReplacerCallback()
		{
			@Override
			public String replace(final Matcher matcher)
			{
				return AbstractDateReplacer.this.matchToStringDmy(matcher, isLocaleFirstD);
			}
		}, input.date);

		input.text = StringReplacer.replace(input.text, this.datePatterns.get("12.12.2019"), new StringReplacerCallback()
		{
			@Override
			public String replace(final Matcher matcher)
			{
				return AbstractDateReplacer.this.matchToStringDmy(matcher, isLocaleFirstD);
			}
		}, input.date);

		input.text = StringReplacer.replace(input.text, this.datePatterns.get("12-12-2019"), new StringReplacerCallback()
		{
			@Override
			public String replace(final Matcher matcher)
			{
				return AbstractDateReplacer.this.matchToStringDmy(matcher, isLocaleFirstD);
			}
		}, input.date);

		input.text = StringReplacer.replace(input.text, this.datePatterns.get("2019-12-31"), new StringReplacerCallback()
		{
			@Override
			public String replace(final Matcher matcher)
			{
				return AbstractDateReplacer.this.matchToStringYmd(matcher);
			}
		}, input.date);

		input.text = StringReplacer.replace(input.text, this.datePatterns.get("2019.12.31"), new StringReplacerCallback()
		{
			@Override
			public String replace(final Matcher matcher)
			{
				return AbstractDateReplacer.this.matchToStringYmd(matcher);
			}
		}, input.date);

		input.text = StringReplacer.replace(input.text, this.datePatterns.get("2019/12/31"), new StringReplacerCallback()
		{
			@Override
			public String replace(final Matcher matcher)
			{
				return AbstractDateReplacer.this.matchToStringYmd(matcher);
			}
		}, input.date);
		return input;
	}

	/**
	 * Only years below 100 change: those up to currentYear get 2000 added and the rest get 1900.
	 * With a pivot of 24, 5 becomes 2005 and 87 becomes 1987, while three- or four-digit years
	 * such as 2019 are returned as they are.
	 */
	public int twoDigit2foreDigitYear(final int year)
	{
		int conversion = year;
		if (year < ONE_CENTURY)
		{
			if (year <= this.currentYear)
			{
				conversion = INCREMENT2 + year;
			}
			else
			{
				conversion = EPOCH + year; // only dates between 1900 and 2099 are possible (Y2K type of window)
			}
		}

		return conversion;
	}
}
