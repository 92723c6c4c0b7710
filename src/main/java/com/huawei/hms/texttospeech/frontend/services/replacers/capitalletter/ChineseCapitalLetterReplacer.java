/*
 * Capital-letter replacer for the Chinese verbalizer that keeps the shared constructor and only
 * changes the pipeline. The Chinese uppercase-run pattern runs first, then dotted capitals, then
 * listed acronyms that are not all capitals.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterWithDotPattern;
import com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter.patterns.NotCapitalLatterAcronymPattern;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Arrays;
import java.util.List;

/**
 * Used by Chinese verbalizer to replace abbreviations with spelled string.
 */
public class ChineseCapitalLetterReplacer extends CommonCapitalLettersReplacer<ChineseVerbalizer>
{

	public ChineseCapitalLetterReplacer(final ChineseVerbalizer verbalizer)
	{
		super(verbalizer);
	}

	/**
	 * Called from the superclass constructor after acronymNotCapitalSorted is filled but before
	 * any field of this class would be initialized, so only inherited state may be used here.
	 */
	@Override
	public List<AbstractPatternApplier> initializeReplacePipeline()
	{
		return Arrays.asList(
			new ChineseCapitalLetterPattern(this.verbalizer),
			new CapitalLetterWithDotPattern(verbalizer),
			new NotCapitalLatterAcronymPattern(this.verbalizer, this.acronymNotCapitalSorted)
		);
	}
}
