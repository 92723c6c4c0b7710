/*
 * Generic link rewriting: finds dotted names whose last part is two or more letters, optionally
 * followed by a path, and rewrites each into a spoken form using the verbalizer context's dot
 * translation. Language subclasses run their own rewrites first and then call replace here.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.link;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type Common link replacer.
 *
 * @param <TVerbalizer> the type parameter
 */
public class CommonLinkReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {
	public final Pattern linkPattern;

	/**
	 * Instantiates a new Common link replacer.
	 *
	 * @param verbalizer the verbalizer
	 */
	public CommonLinkReplacer(TVerbalizer verbalizer) {
		super(verbalizer);

		// Group 1 is greedy over word characters, dots and '@' and may be empty, so in 'a.b.com'
		// it backtracks to 'a.b', which leaves 'com' as group 2.
		linkPattern = Pattern.compile("([\\w\\.\\@]*)\\.([a-zA-Z]{2,})(\\/\\S*)?");
	}

	private String replaceHyperref(Matcher matcher) {
		// With T as the dot translation, 'News.com' gives 'News'+T+'com', which the capital-word
		// step turns into ' News '+T+'com'.
		String link = matcher.group(1) + verbalizer.context().dotLinkTranslation() + matcher.group(2);
		// convert dots between word characters to the spoken dot
		link = link.replaceAll("(?<=\\w)\\.(?=\\w)", verbalizer.context().dotLinkTranslation());

		// add spaces around capitalized words
		Pattern pattern = Pattern.compile("([A-Z][a-z]+)");
		link = StringReplacer.replace(link, pattern, new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				return VerbalizerHelper.newBuilder(" ").append(matcher.group(1)).append(" ").toString();
			}
		});

		return link;
	}

	@Override
	public TokenizedText replace(TokenizedText text) {
		text.text = StringReplacer.replace(text.text, linkPattern, new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				return replaceHyperref(matcher);
			}
		});
		return text;
	}
}
