/*
 * Speaks a 3–4 digit number as a year when up to two plain words and then a form of game,
 * championship or champion follow it; only the number is rewritten.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class YearBeforeGameEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {

	public YearBeforeGameEnglishDatePatternApplier(EnglishVerbalizer verbalizer, int priority, Calendar currentDate) {
		super(verbalizer, priority, currentDate);
		
		// Group 2 keeps the following words and keyword as they are, so 1998 World Games becomes
		// the spoken year plus " World Games".
		init("(?<=\\W)(\\d{3,4})((\\s[A-Za-z]+){0,2}\\s(([Gg]ames?)|(GAMES?)|([Cc]hampionships?)|" +
				"(CHAMPIONSHIPS?)|([Cc]hampions?)|(CHAMPIONS?)))(?=\\W)");
	}

	@Override
	public String replace(Matcher matcher, String inputString) {
		return verbalizer.verbalizeYear(matcher.group(1)) + matcher.group(2);
	}

}
