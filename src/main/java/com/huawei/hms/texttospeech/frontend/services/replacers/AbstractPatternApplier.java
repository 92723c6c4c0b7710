/*
 * Base for regex-driven rewriters. A subclass passes its regex to init, normally from its
 * constructor. After that, apply rewrites every match in the token text through StringReplacer,
 * and the subclass's replaceMatch supplies each replacement string. The verbalizer is kept for
 * subclasses to build spoken forms.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractPatternApplier<TVerbalizer extends Verbalizer> implements PatternApplier
{
	public final TVerbalizer verbalizer;
	/**
	 * Stays null until init runs, so init must be called before apply.
	 */
	public Pattern pattern;


	public AbstractPatternApplier(final TVerbalizer verbalizer)
	{
		this.verbalizer = verbalizer;
	}


	@Override
	public void apply(final TokenizedText input)
	{
		input.text = StringReplacer.replace(input.text, this.pattern, new StringReplacerCallback()
		{
			@Override
			public String replace(final Matcher matcher)
			{
				// The second argument is input.text as it was before this apply call, because the
				// new text is assigned only after StringReplacer returns.
				return AbstractPatternApplier.this.replaceMatch(matcher, input.text);
			}
		});
	}


	public abstract String replaceMatch(Matcher matcher, String match);

	public void init(final String regexPattern)
	{
		this.pattern = Pattern.compile(regexPattern);
	}
}
