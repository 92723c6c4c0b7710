/*
 * Turns decade forms such as 80s, '80s, 980s or 1980s into spoken plural words, choosing the
 * wording by how many digits come before the final two-digit decade.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.tokens.EnglishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class YearDecadeEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {

	/**
	 * Swapping ty for tie and adding s turns a tens word into its plural, so if the verbalizer
	 * gives eighty the result is eighties.
	 */
	public static final String POSTPOSITON_TIE = "tie";
	public static final String POSTPOSITON_TY = "ty";
	public static final String DOUBLE_ZERO = "00";
	public static final String POSTPOSITON_S = "s";

	public YearDecadeEnglishDatePatternApplier(EnglishVerbalizer verbalizer, int priority, Calendar currentDate) {
		super(verbalizer, priority, currentDate);
		
		// Group 1 is greedy, so 1980s splits as 19 and 80, while 980s backtracks to 9 and 80
		// because the decade must end in 0.
		init("(?<=\\W)'?(\\d{1,2})?(\\d0)'?s(?=\\W)");
	}

	@Override
	public String replace(Matcher matcher, String inputString) {
		EnglishMetaNumber metaNumber = new EnglishMetaNumber(true);
		if (matcher.group(1) == null) {
			if (matcher.group(2).equals(DOUBLE_ZERO)) {
				return "the thousands";
			} else {
				return ((EnglishVerbalizer) verbalizer).verbalizeInteger(matcher.group(2), metaNumber).replaceAll(POSTPOSITON_TY, POSTPOSITON_TIE)+POSTPOSITON_S;
			}
		} else if (matcher.group(1).length() == 1) {
			return ((EnglishVerbalizer) verbalizer).verbalizeInteger(matcher.group(1) + matcher.group(2), metaNumber).replaceAll(POSTPOSITON_TY, POSTPOSITON_TIE)+POSTPOSITON_S;
		}

		// 2000s reads as the thousands, while 1900s falls through to the spoken 19 followed by
		// hundreds.
		if (matcher.group(1).equals("20") && matcher.group(2).equals(DOUBLE_ZERO)) {
			return "the thousands";
		}

		if (matcher.group(2).equals(DOUBLE_ZERO)) {
			return ((EnglishVerbalizer) verbalizer).verbalizeInteger(matcher.group(1), metaNumber) + " hundreds";
		}

    	return ((EnglishVerbalizer) verbalizer).verbalizeInteger(matcher.group(1), metaNumber) + " " + ((EnglishVerbalizer) verbalizer).verbalizeInteger(matcher.group(2), metaNumber).replaceAll(POSTPOSITON_TY, POSTPOSITON_TIE)+POSTPOSITON_S;
	}
}
