/*
 * Rewrites '://' links, dotted names with a numeric middle part and upper-case MAC addresses in
 * English text into spoken form, in that order, then passes the text to the parent's generic link
 * replacer. The patterns are built per instance in the constructor and looked up by the string
 * constants.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.link;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type English link replacer.
 */
public class EnglishLinkReplacer extends CommonLinkReplacer<EnglishVerbalizer> {
	public static final String COLON_DOUBLE_SLASH_PATTERN_DIGITAL = "web/digital";
	public static final String COLON_DOUBLE_SLASH_PATTERN_NEW = "abc://xyz.com.new";
	public static final String COLON_DOUBLE_SLASH_WORD = " colon slash slash ";
	public static final String MAC = "MAC_format";
	public Map<String, Pattern> linkPatternsEnglish;

	/**
	 * Instantiates a new English link replacer.
	 *
	 * @param englishVerbalizer the english verbalizer
	 */
	public EnglishLinkReplacer(EnglishVerbalizer englishVerbalizer) {
		super(englishVerbalizer);

		linkPatternsEnglish = new HashMap<>();
		linkPatternsEnglish.put(COLON_DOUBLE_SLASH_PATTERN_NEW,
				Pattern.compile("(?<=[a-zA-Z\\d])://(" + "[a-zA-Z\\d]+\\.[a-zA-Z\\d]+\\.[a-zA-Z]+)"));
		linkPatternsEnglish.put(COLON_DOUBLE_SLASH_PATTERN_DIGITAL,
				Pattern.compile("([a-zA-Z\\d]+)\\.([0-9]++)\\.([a-zA-Z]+)"));
		// Only digits and upper-case letters match, and the lookarounds need a non-word character
		// on both sides, so a lower-case MAC, or one at the very start or end of the text, is left
		// unchanged.
		linkPatternsEnglish.put(MAC, Pattern.compile("(?<=\\W)([\\dA-Z]+(:)){5,}\\s?([\\dA-Z]+)(?=\\W)"));
	}

	private String separateMACNumbers(Matcher matcher) {
		// '0A:1B' becomes '0a,1b', then '0 a , 1 b ', then '0 ay , 1 b '.
		return matcher.group(0).toLowerCase(Locale.ENGLISH).replaceAll("\\:", ",").replaceAll("(.{1})", "$1 ")
				.replaceAll("a", "ay");
	}

	private String separateNumbers(Matcher matcher) {
		String separator = verbalizer.context().dotLinkTranslation();
		String numberMatch = matcher.group(2);

		if (numberMatch == null) {
			return "";
		}

		// split("") yields one-character strings, so '123' gives '1', '2', '3'; each is split and
		// joined again unchanged, and the final join gives '1, 2, 3'. The result is 'www'+T+'1, 2,
		// 3'+T+'com', with T as the dot translation.
		String[] numbers = numberMatch.split("");
		List<String> spacedNumberMatches = new ArrayList<String>();

		for (String number : numbers) {
			spacedNumberMatches.add(StringUtils.join(" ", number.split("")));
		}
		String concatenatedNumberMatches = StringUtils.join(", ", spacedNumberMatches);

		return matcher.group(1) + separator + concatenatedNumberMatches + separator + matcher.group(3);
	}

	private String verbalizeEnglishColonDoubleSlash(Matcher matcher) {
		String separator = verbalizer.context().dotLinkTranslation();
		return COLON_DOUBLE_SLASH_WORD + matcher.group(1).replaceAll("\\.", " " + separator + " ");
	}

	@Override
	public TokenizedText replace(TokenizedText text) {
		text.text = StringReplacer.replace(text.text, linkPatternsEnglish.get(COLON_DOUBLE_SLASH_PATTERN_NEW),
				new StringReplacerCallback() {
					@Override
					public String replace(Matcher matcher) {
						return verbalizeEnglishColonDoubleSlash(matcher);
					}
				});
		text.text = StringReplacer.replace(text.text, linkPatternsEnglish.get(COLON_DOUBLE_SLASH_PATTERN_DIGITAL),
				new StringReplacerCallback() {
					@Override
					public String replace(Matcher matcher) {
						return separateNumbers(matcher);
					}
				});
		// Runs after the digital pattern; super.replace then handles the dotted names that are
		// left.
		text.text = StringReplacer.replace(text.text, linkPatternsEnglish.get(MAC), new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				return separateMACNumbers(matcher);
			}
		});
		super.replace(text);

		return text;
	}
}
