package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * The type Year last day first chinese date pattern applier.
 */
public class YearLastDayFirstChineseDatePatternApplier extends AbstractChineseDatePatternApplier {
	/**
	 * Instantiates a new Year last day first chinese date pattern applier.
	 *
	 * @param chineseVerbalizer          the chinese verbalizer
	 * @param twoDigitscurrentYear       the two digitscurrent year
	 * @param calendar                   the calendar
	 */
	public YearLastDayFirstChineseDatePatternApplier(ChineseVerbalizer chineseVerbalizer, int twoDigitscurrentYear,
			Calendar calendar) {
		super(chineseVerbalizer, twoDigitscurrentYear, calendar);

		// Group 2 and group 3 are the two one-or-two-digit fields and group 4 the year, which may
		// be two, three or four digits.
		String pattern = VerbalizerHelper.appendPatternStart(chineseVerbalizer, new StringBuilder(), "((\\d{1,2})[\\.\\/\\-](\\d{1,2})["
				+ "\\.\\/\\-](\\d{2,4}))").append(chineseVerbalizer.standardPatternEnd()).toString();
		init(pattern);
	}

	@Override
	public String replaceMatch(Matcher matcher, String replaceMessage) {
		// The first attempt treats group 3 as the day.
		replaceMessage = processDayMonthYear(Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(2)),
				Integer.parseInt(matcher.group(4)), matcher);
		// An unchanged result means the first ordering could not be read as a date, so the fields
		// are tried the other way round.
		if (matcher.group().equals(replaceMessage)) {
			// Only reached when the first ordering gave back the raw match text.
			replaceMessage = processDayMonthYear(Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)),
					Integer.parseInt(matcher.group(4)), matcher);
		}
		return replaceMessage;
	}
}
