/*
 * Recognises dates written as a full month name, then a day, then a year, such as "<month> 5 2021"
 * or "<month> 5,2021", and replaces each match with spoken text. The constructor builds the regex
 * from the verbalizer's month names. replace parses the three groups and passes them to
 * matchToString.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.spanish.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;

public class MonthWrittenDayYearPatternApplier extends AbstractSpanishDatePatternApplier {
	
	public static final int MONTH_GROUP = 1;
	public static final int DAY_GROUP = 2;
	public static final int YEAR_GROUP = 3;


	/**
	 * Constructor
	 */
	public MonthWrittenDayYearPatternApplier(SpanishVerbalizer speechVerbalizer, int currentYear, Calendar calendar) {
		super(speechVerbalizer, currentYear, calendar);
		// Joins every full month name into one capturing alternation, which becomes group 1
		// (MONTH_GROUP).
		final String regex = StringHelper.newBuilder("(")
                .append(StringUtils.join("|", speechVerbalizer.langMonthNamesFull()))
                .append(")").toString();
		// The two %s slots take the verbalizer's standard start and end patterns. The day has 1–2
		// digits and the year 3–4 digits, with one separator character such as a space or comma
		// between them, e.g. "12 1999" or "3,845".
		String pattern = StringHelper.concat3("%s", regex, "\\s(\\d{1,2})[\\s|,](\\d{3,4})%s");
		super.init(String.format(Locale.ENGLISH, pattern, speechVerbalizer.standardPatternStart(), speechVerbalizer.standardPatternEnd()));
	}

	@Override
	public String replace(Matcher matcher, String text) {		
		// Both groups hold digits only, so the parse succeeds; "07" becomes 7.
		int day    = Integer.parseInt(matcher.group(DAY_GROUP));
		int year   = Integer.parseInt(matcher.group(YEAR_GROUP));
		int month  = verbalizer.monthStr2Idx(matcher.group(MONTH_GROUP));
		return matchToString(day, month, year, matcher);
	}
}
