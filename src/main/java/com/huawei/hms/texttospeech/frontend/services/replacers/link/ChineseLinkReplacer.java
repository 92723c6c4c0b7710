/*
 * Turns URLs, dotted names and MAC addresses in Chinese text into speakable form by running seven
 * regex rewrites over text.text in a fixed order, then handing the result to the parent's generic
 * link replacer. The patterns live in a static map keyed by the string constants and rebuilt by
 * every constructor call, so all instances share the map built last. Earlier rewrites replace dots
 * and '://' with Chinese words, which stops later, looser patterns and the parent's pattern from
 * matching the same span again.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.link;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type Chinese link replacer.
 */
public class ChineseLinkReplacer extends CommonLinkReplacer<ChineseVerbalizer> {
	/**
	 * Group indexes in the digital pattern: 1 is the leading label, NUMBER_INDEX the digit run,
	 * NUMBER_UNIT_INDEX the trailing label.
	 */
	public static final int NUMBER_UNIT_INDEX = 3;
	public static final String DOT = "点";
	public static final String COLON_DOUBLE_SLASH_PATTERN_LETTER = "web/letter";
	public static final String COLON_DOUBLE_SLASH_PATTERN_DIGITAL = "web/digital";
	public static final String COLON_DOUBLE_SLASH_PATTERN_FTP = "ftp_format";
	public static final String COLON_DOUBLE_SLASH_PATTERN_QQ = "@qq.com";
	public static final String COLON_DOUBLE_SLASH_PATTERN_NEW = "abc://xyz.com.new";
	public static final String COLON_DOUBLE_SLASH_WORD = " 冒号左斜杠左斜杠";
	public static final String COLON_PATTERN_SLASH = "com/login";
	public static final String MAC = "MAC_format";
	public static final int NUMBER_INDEX = 2;
	public static Map<String, Pattern> linkPatternsChinese;

	/**
	 * Instantiates a new Chinese link replacer.
	 *
	 * @param chineseVerbalizer the chinese verbalizer
	 */
	public ChineseLinkReplacer(ChineseVerbalizer chineseVerbalizer) {
		super(chineseVerbalizer);

		setLinkPatternsChinese();
	}

	/**
	 * Lowercases, turns each colon into 冒号, puts a space after every character, and only then maps
	 * 'a' to 'ay', e.g. 'AB:' becomes 'ab冒号', then 'a b 冒 号 ', then 'ay b 冒 号 '.
	 */
	private String separateMACNumbers(Matcher matcher) {
		return matcher.group(0).toLowerCase(Locale.ENGLISH).replaceAll("(\\:|-)", "冒号").replaceAll("(.{1})", "$1 ")
				.replaceAll("a", "ay");
	}

	private String separateNumbers(Matcher matcher) {
		if (matcher.group(NUMBER_INDEX) == null) {
			return "";
		}

		String number = verbalizer.readOneByOne(matcher.group(NUMBER_INDEX), 1);
		return matcher.group(1) + DOT + number + DOT + matcher.group(NUMBER_UNIT_INDEX);
	}

	/**
	 * Sets link patterns chinese.
	 */
	public static void setLinkPatternsChinese() {
		// Assigns a new map instead of filling the old one, so each constructor call resets the
		// shared static field for every instance.
		linkPatternsChinese = new HashMap<>();
		linkPatternsChinese.put(COLON_DOUBLE_SLASH_PATTERN_NEW,
				Pattern.compile("(?<=[a-zA-Z\\d])://(" + "[a-zA-Z\\d]+\\.[a-zA-Z\\d]+\\.[a-zA-Z]+)"));
		linkPatternsChinese.put(COLON_DOUBLE_SLASH_PATTERN_DIGITAL,
				Pattern.compile("([a-zA-Z\\d]+)\\.([0-9]++)\\.([a-zA-Z]+)"));
		linkPatternsChinese.put(COLON_DOUBLE_SLASH_PATTERN_LETTER,
				Pattern.compile("([a-zA-Z\\d]+)\\.([a-zA-Z]++)\\.([a-zA-Z]+)"));
		// Two letter-only parts joined by one dot, e.g. 'qq.com'; it runs after the three-part
		// patterns.
		linkPatternsChinese.put(COLON_DOUBLE_SLASH_PATTERN_QQ, Pattern.compile("([a-zA-Z]++)\\.([a-zA-Z]+)"));
		// Five or more alphanumeric runs, each followed by a colon, then an optional space and a
		// final run.
		linkPatternsChinese.put(MAC, Pattern.compile("([\\dA-Za-z]+(:)){5,}\\s?([\\dA-Za-z]+)"));
		linkPatternsChinese.put(COLON_DOUBLE_SLASH_PATTERN_FTP,
				Pattern.compile("(?<=[a-zA-Z\\d])://([a-zA-Z\\d]+\\.[a-zA-Z\\d]+\\.[a-zA-Z\\d]+)"));
		// The lookarounds make the match only the slash, so 'com/login' becomes 'com左斜杠login'.
		linkPatternsChinese.put(COLON_PATTERN_SLASH, Pattern.compile("(?<=(com))(\\/)(?=[a-zA-Z])"));
	}

	private String verbalizeChineseColonDoubleSlash(Matcher matcher) {
		return COLON_DOUBLE_SLASH_WORD + matcher.group(1).replaceAll("\\.", DOT);
	}

	/**
	 * Unlike the variant above, the dots in the host are kept as they are.
	 */
	private String verbalizeChineseColonDoubleSlashftp(Matcher matcher) {
		return COLON_DOUBLE_SLASH_WORD + matcher.group(1);

	}

	/**
	 * Shared by the letter and QQ patterns; 'qq' is spaced out so each letter is spoken.
	 */
	private String verbalizeChineseMidleLetter(Matcher matcher) {
		return matcher.group(0).replaceAll("\\.", DOT).replaceAll("(qq)", " q q ");
	}

	private String verbalizeChineseSlash(Matcher matcher) {
		return "" + matcher.group(0).replaceAll("\\/", "左斜杠");
	}

	@Override
	public TokenizedText replace(TokenizedText text) {

		// The FTP pattern also matches everything this one does, so this one must run first for
		// those hosts to get 点 in place of their dots.
		text.text = StringReplacer.replace(text.text, linkPatternsChinese.get(COLON_DOUBLE_SLASH_PATTERN_NEW),
				new StringReplacerCallback() {
					@Override
					public String replace(Matcher matcher) {
						return verbalizeChineseColonDoubleSlash(matcher);
					}
				});
		text.text = StringReplacer.replace(text.text, linkPatternsChinese.get(COLON_DOUBLE_SLASH_PATTERN_FTP),
				new StringReplacerCallback() {
					@Override
					public String replace(Matcher matcher) {
						return verbalizeChineseColonDoubleSlashftp(matcher);
					}
				});
		text.text = StringReplacer.replace(text.text, linkPatternsChinese.get(COLON_DOUBLE_SLASH_PATTERN_DIGITAL),
				new StringReplacerCallback() {
					@Override
					public String replace(Matcher matcher) {
						return separateNumbers(matcher);
					}
				});
		// Three-part names must be rewritten before the QQ pattern runs, or it would take
		// 'abc.def' out of 'abc.def.ghi' and leave '.ghi' behind.
		text.text = StringReplacer.replace(text.text, linkPatternsChinese.get(COLON_DOUBLE_SLASH_PATTERN_LETTER),
				new StringReplacerCallback() {
					@Override
					public String replace(Matcher matcher) {
						return verbalizeChineseMidleLetter(matcher);
					}
				});
		text.text = StringReplacer.replace(text.text, linkPatternsChinese.get(COLON_DOUBLE_SLASH_PATTERN_QQ),
				new StringReplacerCallback() {
					@Override
					public String replace(Matcher matcher) {
						return verbalizeChineseMidleLetter(matcher);
					}
				});
		text.text = StringReplacer.replace(text.text, linkPatternsChinese.get(MAC), new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				return separateMACNumbers(matcher);
			}
		});
		text.text = StringReplacer.replace(text.text, linkPatternsChinese.get(COLON_PATTERN_SLASH),
				new StringReplacerCallback() {
					@Override
					public String replace(Matcher matcher) {
						return verbalizeChineseSlash(matcher);
					}
				});
		// The parent sets text.text on the same object, so its return value can be ignored.
		super.replace(text);
		return text;
	}
}
