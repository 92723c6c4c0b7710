/*
 * Handles runs of two or more uppercase characters in the Chinese pipeline, with the opposite
 * choice to CapitalLetterPattern. A run found in the context's acronym list is spelled letter by
 * letter. Any other run is lowercased.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class ChineseCapitalLetterPattern extends AbstractPatternApplier
{
	public ChineseCapitalLetterPattern(final Verbalizer verbalizer)
	{
		super(verbalizer);
		// The left boundary comes from standardPatternStartCapital rather than
		// standardPatternStart; group 1 is the uppercase run.
		init(String.format(Locale.ENGLISH, "%s([%s]{2,})%s", verbalizer.standardPatternStartCapital(), verbalizer.allUpperCaseCharactersReg(), verbalizer.standardPatternEnd()));
	}


	@Override
	public String replaceMatch(final Matcher matcher, final String matchText)
	{
		final String originalText = matcher.group(1);
		if (this.verbalizer.context().acronymList().contains(originalText))
		{
			return this.spellUppercaseWordCharacterwise(originalText);
		}
		return originalText.toLowerCase(Locale.ENGLISH);
	}


	public String spellUppercaseWordCharacterwise(final String match)
	{
		// Appends one space after every character, so "NBA" becomes "N B A " with a trailing
		// space; replaceMatch uses this local version, not the verbalizer's.
		return match.replaceAll("(.{1})", "$1 ");
	}
}
