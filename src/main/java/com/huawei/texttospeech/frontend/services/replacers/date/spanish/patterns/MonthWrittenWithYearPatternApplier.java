/*
 * Handles full Spanish dates of the form "day de month de year" or "day de month del año year". It
 * parses the day, month index and year and verbalizes them through matchToString.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.spanish.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;

public class MonthWrittenWithYearPatternApplier extends AbstractSpanishDatePatternApplier {
	
	//Groups
	public static int dayGroup = 1;
	public static int monthGroup = 2;  
	/**
	 * The year is group 4 because group 3 captures the connector ("del año" or "de"), which
	 * replace never reads.
	 */
	public static int yearGroup = 4;  
	
	
	public MonthWrittenWithYearPatternApplier(SpanishVerbalizer speechVerbalizer, int currentYear, Calendar calendar) {
		super(speechVerbalizer, currentYear, calendar);
		final String monthRegex = StringHelper.newBuilder("(")
                .append(StringUtils.join("|", speechVerbalizer.langMonthNamesFull()))	                
                .append(")").toString();
     
		String pattern = StringHelper.concat3("%s(\\d{1,2})\\sde\\s",monthRegex,
										 "\\s(del\\sa\u00f1o|de)\\s(\\d{3,4})%s");
		super.init(String.format(Locale.ENGLISH, pattern, speechVerbalizer.standardPatternStart(),
	                						speechVerbalizer.standardPatternEnd()));
	}


	@Override
	public String replace(Matcher matcher, String text) {// neglects @param text
		  int  day =  Integer.parseInt(matcher.group(dayGroup));
		  int year =  Integer.parseInt(matcher.group(yearGroup));
		  // The month name is turned into its index by the verbalizer. The index base is whatever
		  // monthStr2Idx uses.
		  int month = verbalizer.monthStr2Idx(matcher.group(monthGroup));
		  return matchToString(day, month, year, matcher);
	}
}
