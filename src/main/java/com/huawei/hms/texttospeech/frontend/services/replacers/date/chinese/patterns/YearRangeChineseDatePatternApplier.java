package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * The type Year range chinese date pattern applier.
 */
public class YearRangeChineseDatePatternApplier extends AbstractChineseDatePatternApplier {
	/**
	 * Instantiates a new Year range chinese date pattern applier.
	 *
	 * @param chineseVerbalizer          the chinese verbalizer
	 * @param twoDigitscurrentYear       the two digitscurrent year
	 * @param calendar                   the calendar
	 */
	public YearRangeChineseDatePatternApplier(ChineseVerbalizer chineseVerbalizer, int twoDigitscurrentYear,
			Calendar calendar) {
		super(chineseVerbalizer, twoDigitscurrentYear, calendar);

		// The lookbehind and lookahead stop a match next to letters, digits, underscores, hyphens
		// or brackets, so part of a longer token is never read as a year range.
		String pattern = "(?<=[^a-zA-Z0-9_\\-\\)])" + "(\\d{3,4})" + "\\s?" + "(\\-{1,2}|\\–)" + "\\s?" + "(\\d{2,4})" + "(?"
				+ "=[^a-zA-Z0-9_\\.\\-\\(])";
		init(pattern);
	}

	/**
	 * Replace match.
	 *
	 * @param matcher        the matcher
	 * @param replaceMessage the replace message
	 * @return the string
	 */
	@Override
	public String replaceMatch(Matcher matcher, String replaceMessage) {
		// Group 2 is the dash, so the two years are groups 1 and 3.
		replaceMessage = replaceRange(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(3)));
		// An empty result means the pair is not a valid range, and the original text is kept as it
		// was.
		if (replaceMessage.equals("")) {
			return matcher.group(0);
		}
		return replaceMessage;
	}
}
