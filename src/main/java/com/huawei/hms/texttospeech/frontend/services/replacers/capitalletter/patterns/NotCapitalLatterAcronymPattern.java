/*
 * Matches the sorted acronym list as one alternation between the verbalizer's standard boundaries.
 * The matched acronym is uppercased and handed to the verbalizer to spell, so a listed "svn"
 * becomes the spelling of "SVN".
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Try find patterns containing acronym but not capitalized letters only. For example, svn id.
 */
public class NotCapitalLatterAcronymPattern  extends AbstractPatternApplier
{
	public NotCapitalLatterAcronymPattern(final Verbalizer verbalizer, final List<String> sortedAcronyms)
	{
		super(verbalizer);
		// Entries are joined with "|" without quoting, so each entry is read as regex syntax and
		// matched case-sensitively; list order decides which alternative is tried first.
		init(String.format(Locale.ENGLISH, "%s(%s)%s", verbalizer.standardPatternStart(), StringUtils.join("|", sortedAcronyms), verbalizer.standardPatternEnd()));
	}


	@Override
	public String replaceMatch(final Matcher matcher, final String matchText)
	{
		final String originalText = matcher.group(1).toUpperCase(Locale.ENGLISH);
		return this.verbalizer.spellUppercaseWordCharacterwise(originalText);
	}
}
