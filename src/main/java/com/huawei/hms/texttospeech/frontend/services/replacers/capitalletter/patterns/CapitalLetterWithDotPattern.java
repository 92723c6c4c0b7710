/*
 * Spells abbreviations written as uppercase letters each followed by a dot, such as "U.S.". Every
 * dot in the match is removed and the remaining "US" is passed to the verbalizer's
 * spellUppercaseWordCharacterwise.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class CapitalLetterWithDotPattern extends AbstractPatternApplier
{
	public CapitalLetterWithDotPattern(final Verbalizer verbalizer)
	{
		super(verbalizer);
		init(String.format(Locale.ENGLISH, "%s([%s]\\.)+%s", verbalizer.standardPatternStart(), verbalizer.allUpperCaseCharactersReg(), verbalizer.standardPatternEnd()));
	}


	@Override
	public String replaceMatch(final Matcher matcher, final String matchText)
	{
		// Uses group 0, the whole match, because the repeated group 1 holds only its last
		// letter-and-dot pair.
		final String originalText = matcher.group(0).replace(".", "");
		return this.verbalizer.spellUppercaseWordCharacterwise(originalText);
	}
}
