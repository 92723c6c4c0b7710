/*
 * Spells out abbreviations by running a list of pattern appliers over the text one after another.
 * The constructor first builds acronymNotCapitalSorted from the context's acronym list, ordered
 * with Utils.LENGTH_COMPARATOR. Only then does it build the pipeline, because
 * NotCapitalLatterAcronymPattern compiles that list into its regex. Subclasses change the steps by
 * overriding initializeReplacePipeline.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterPattern;
import com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterWithDotPattern;
import com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter.patterns.NotCapitalLatterAcronymPattern;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Used by all verbalizers to replace abbreviations with a spelled string. For example: BBC -> B B C
 */
public class CommonCapitalLettersReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer>
{
	/**
	 * A fixed-size list from Arrays.asList; its order is the order in which replace applies the
	 * patterns.
	 */
	public List<AbstractPatternApplier> replacePipeline;
	public final List<String> acronymNotCapitalSorted;

	public CommonCapitalLettersReplacer(final TVerbalizer verbalizer)
	{
		super(verbalizer);
		final String[] acronyms = verbalizer.context().acronymNotCapitalList().toArray(new String[verbalizer.context().acronymNotCapitalList().size()]);
		// The order matters because the list becomes a regex alternation, where the first
		// alternative that matches at a position wins.
		Arrays.sort(acronyms, Utils.LENGTH_COMPARATOR); // sort by length

		acronymNotCapitalSorted = new ArrayList<>();
		for (final String acronym : acronyms)
		{
		    acronymNotCapitalSorted.add(acronym);
		}

		// An overridable call from the constructor: an override runs before the subclass's own
		// fields are set.
		replacePipeline = initializeReplacePipeline();
	}

	public List<AbstractPatternApplier> initializeReplacePipeline()
	{
		return Arrays.asList(
			new CapitalLetterWithDotPattern(verbalizer),
			new CapitalLetterPattern(verbalizer),
			new NotCapitalLatterAcronymPattern(verbalizer, acronymNotCapitalSorted)
		);
	}

	@Override
	public TokenizedText replace(final TokenizedText input)
	{
		// Each applier rewrites input.text in place and the next one sees that rewritten text; the
		// same object is returned.
		for (final AbstractPatternApplier replacer : replacePipeline)
		{
			replacer.apply(input);
		}
		return input;
	}
}
