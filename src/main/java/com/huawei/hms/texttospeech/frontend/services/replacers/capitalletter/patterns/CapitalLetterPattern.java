/*
 * Rewrites runs of two or more uppercase characters. A run listed in the context's acronym list is
 * lowercased, and any other run is spelled by the verbalizer. For example, a listed "NASA" becomes
 * "nasa", while an unlisted "BBC" goes to spellUppercaseWordCharacterwise.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class CapitalLetterPattern extends AbstractPatternApplier
{
	public CapitalLetterPattern(final Verbalizer verbalizer)
	{
		super(verbalizer);
		init(String.format(Locale.ENGLISH, "%s([%s]{2,})%s", verbalizer.standardPatternStart(), verbalizer.allUpperCaseCharactersReg(), verbalizer.standardPatternEnd()));
	}


	@Override
	public String replaceMatch(final Matcher matcher, final String matchText)
	{
		final String originalText = matcher.group(1);

		if (this.verbalizer.context().acronymList().contains(originalText))
		{
			return originalText.toLowerCase(Locale.ENGLISH);
		}

		return this.verbalizer.spellUppercaseWordCharacterwise(originalText);
	}
}
