package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * The type Year with bracket chinese date pattern applier.
 */
public class YearWithBracketChineseDatePatternApplier extends AbstractChineseDatePatternApplier {
	/**
	 * Instantiates a new Year with bracket chinese date pattern applier.
	 *
	 * @param chineseVerbalizer          the chinese verbalizer
	 * @param twoDigitscurrentYear       the two digitscurrent year
	 * @param calendar                   the calendar
	 */
	public YearWithBracketChineseDatePatternApplier(ChineseVerbalizer chineseVerbalizer, int twoDigitscurrentYear,
			Calendar calendar) {
		super(chineseVerbalizer, twoDigitscurrentYear, calendar);

		// Only a three- or four-digit number sitting just inside brackets matches, with at most
		// one space on each side and a non-digit outside the brackets.
		String pattern = "((?<=\\D\\()|(?<=\\D\\(\\s))(\\d{3,4})" + "(?=\\s\\)\\D|\\)\\D)";
		init(pattern);
	}

	@Override
	public String replaceMatch(Matcher matcher, String replaceMessage) {
		// A leading space keeps the spoken year apart from the bracket before it.
		return VerbalizerHelper.newBuilder(" ").append(verbalizer.verbalizeYear(matcher.group(0))).toString();
	}
}
