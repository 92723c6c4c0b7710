package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * The type Year first chinese date pattern applier.
 */
public class YearFirstChineseDatePatternApplier extends AbstractChineseDatePatternApplier {
	/**
	 * Instantiates a new Year first chinese date pattern applier.
	 *
	 * @param chineseVerbalizer        the chinese verbalizer
	 * @param twoDigitscurrentYear     the two digitscurrent year
	 * @param calendar                 the calendar
	 */
	public YearFirstChineseDatePatternApplier(ChineseVerbalizer chineseVerbalizer, int twoDigitscurrentYear,
			Calendar calendar) {
		super(chineseVerbalizer, twoDigitscurrentYear, calendar);

		// Group 2 is the four-digit year, group 4 the month and group 6 the day; either separator
		// may be a dot, hyphen or slash, and the two separators need not match.
		String pattern = VerbalizerHelper.appendPatternStart(chineseVerbalizer, new StringBuilder(),
				"((\\d{4})" + "(\\.|\\-|\\/)(\\d{1,2})" + "(\\.|\\-|\\/)(\\d{1,2}))").append(chineseVerbalizer.standardPatternEnd())
				.toString();
		init(pattern);
	}

	@Override
	public String replaceMatch(Matcher matcher, String replaceMessage) {
		// Arguments go in day, month, year order, so "2021/3/15" passes 15, 3, 2021.
		return processDayMonthYear(Integer.parseInt(matcher.group(6)), Integer.parseInt(matcher.group(4)),
				Integer.parseInt(matcher.group(2)), matcher);
	}
}
