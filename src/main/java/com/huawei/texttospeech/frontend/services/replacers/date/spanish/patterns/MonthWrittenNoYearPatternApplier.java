/*
 * Matches Spanish day-and-month phrases that have no year, such as "5 de <month>", and replaces
 * each with the verbalizer's day reading. With no year to check or expand, it calls verbalizeDay
 * directly instead of matchToString.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.spanish.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;

public class MonthWrittenNoYearPatternApplier extends AbstractSpanishDatePatternApplier {
	
	//Groups
	public static int dayGroup = 1;
	/**
	 * These group numbers follow the pattern order, where the day digits come before the month
	 * alternation. The fields are static and non-final, so changing them affects every instance.
	 */
	public static int monthGroup = 2; 
	
	
	public MonthWrittenNoYearPatternApplier(SpanishVerbalizer speechVerbalizer, int currentYear, Calendar calendar) {
		super(speechVerbalizer, currentYear, calendar);
		final String regex = StringHelper.newBuilder("(")
                .append(StringUtils.join("|", speechVerbalizer.langMonthNamesFull()))
                .append(")").toString();
		// Requires the literal word "de" between the day and the month, with exactly one
		// whitespace on each side. The day has 1–2 digits.
		String pattern = StringHelper.concat3("%s(\\d{1,2})\\sde\\s", regex, "%s");
        super.init(String.format(Locale.ENGLISH, pattern, speechVerbalizer.standardPatternStart(), 
                				speechVerbalizer.standardPatternEnd()));
	}


	@Override
	public String replace(Matcher matcher, String text) {// neglects @param text
		  int  day =  Integer.parseInt(matcher.group(dayGroup));
		  int month = verbalizer.monthStr2Idx(matcher.group(monthGroup));
		  // For example, "15 de <month>" passes day 15 and that month's index. The text argument
		  // is not read.
		  return verbalizer.verbalizeDay(day, month);
	}
}
