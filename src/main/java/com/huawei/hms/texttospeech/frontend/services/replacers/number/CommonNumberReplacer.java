/*
 * Turns the digits in a TokenizedText into words by running a fixed chain of regex replacements in
 * replace(), each rewriting text.text before the next one sees it. The constructor compiles the
 * patterns once from fragments supplied by the verbalizer (ordinal suffix, digit separator, point
 * symbol), and every callback hands its groups to the verbalizer with a cardinal or ordinal
 * EnglishMetaNumber. The chain runs from the most specific shapes (ranges, ordinals, grouped
 * numbers, "No" numbers and decimals) to plain integers and finally to any leftover digits,
 * because the broader patterns would otherwise break the specific ones apart.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.number;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.hms.texttospeech.frontend.services.tokens.EnglishMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class for parsing cardinal numbers
 *
 * @param <TVerbalizer> the type parameter
 */
public class CommonNumberReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {

	public Pattern ordinalNumberReg;
	public Pattern ordinalNumberRangeReg;
	public Pattern numbersWithSeparatorsReg;
	public Pattern floatingPointBeforeReg;
	public Pattern floatingPointReg;
	public Pattern numbersWithPunctuationsReg;
	public Pattern numbersWithNo;
	/**
	 * replace() looks these up by the keys "U-576", "number" and "numberInWords"; any other key
	 * would give a null pattern.
	 */
	public Map<String, Pattern> numberPatterns;

	/**
	 * Instantiates a new Common number replacer.
	 *
	 * @param verbalizer the verbalizer
	 */
	public CommonNumberReplacer(TVerbalizer verbalizer) {
		super(verbalizer);
		setPatterns();
	}

	/**
	 * Reads a range of two decimals such as "1.5-2.5" as <1.5> to <2.5>; groups 1-4 line up only
	 * if floatingPointSymbolReg adds no capturing group.
	 */
	private String handleBeforeFloatingPoints(Matcher matcher) {
		EnglishMetaNumber cardinalMeta = new EnglishMetaNumber(true);
		String intPart1 = matcher.group(1);
		String fractPart1 = matcher.group(2);
		String intPart2 = matcher.group(3);
		String fractPart2 = matcher.group(4);
		String leftChunk = verbalizer.verbalizeFloat(intPart1, fractPart1, cardinalMeta);
		String rightChunk = verbalizer.verbalizeFloat(intPart2, fractPart2, cardinalMeta);
		return leftChunk + " to " + rightChunk;
	}

	private String handleFloatingPoints(Matcher matcher) {
		EnglishMetaNumber cardinalMeta = new EnglishMetaNumber(true);
		String intPart = matcher.group(1);
		String fractPart = matcher.group(2);
		return verbalizer.verbalizeFloat(intPart, fractPart, cardinalMeta);
	}

	/**
	 * Receives only the digits after "No" and the point symbol; the leading space keeps "number"
	 * apart from the preceding word.
	 */
	private String handleNumberWithNO(String matcher) {
		EnglishMetaNumber cardinalMeta = new EnglishMetaNumber(true);
		return " number " + verbalizer.verbalizeInteger(matcher, cardinalMeta);
	}

	/**
	 * Group 5 is the right-hand number only when ordinalSufixReg contributes exactly one capturing
	 * group; both ends are read as ordinals.
	 */
	private String handleOrdinalNumRange(Matcher matcher) {
		EnglishMetaNumber ordinalMeta = new EnglishMetaNumber(false);
		String rightPart = matcher.group(5);
		String leftPart = matcher.group(1);
		String leftChunk = verbalizer.verbalizeInteger(leftPart, ordinalMeta);
		String rightChunk = verbalizer.verbalizeInteger(rightPart, ordinalMeta);
		return leftChunk + " to " + rightChunk;
	}

	private String handlePunctuationMixup(String str) {
		EnglishMetaNumber cardinalMeta = new EnglishMetaNumber(true);
		// Matches always start and end with a digit, so the split never yields empty parts.
		String[] numbers = str.split("[\\,\\.\\`\\:\\-\\|\\(\\)]+");
		StringBuilder res = new StringBuilder();
		// case of number-like string like 1.1.1.1
		if (str.contains(".")) {
			int counter = 0;
			for (int i = 0; i < str.length(); ++i) {
				if ('.' == str.charAt(i)) {
					++counter;
				}
			}

			if (counter == 3) {
				for (String num : numbers) {
					res.append(verbalizer.verbalizeIntegerAsSingleNumber(num, cardinalMeta));
					res.append(" dot ");
				}
				// After the loop the text ends in " dot "; the delete removes " dot" but keeps the
				// last space, which the substring then drops, so "A dot B dot C dot D " becomes "A
				// dot B dot C dot D".
				res.delete(res.length() - 5, res.length() - 1);
				return res.substring(0, res.length() - 1);
			}
		}
		// Any hyphen turns the whole match into a range, joining every part with " to ", so
		// "1,2-3" gives three parts joined that way.
		if (str.contains("-")) {
			List<String> verbalizedNumbers = new ArrayList<>();
			for (String num : numbers) {
				verbalizedNumbers.add(verbalizer.verbalizeInteger(num, cardinalMeta));
			}

			res.append(StringUtils.join(" to ", verbalizedNumbers));
			res.append(" ");
		} else {
			for (String num : numbers) {
				res.append(verbalizer.verbalizeInteger(num, cardinalMeta));
				res.append(" ");
			}
		}
		// Both branches leave one trailing space, which is removed here.
		return res.substring(0, res.length() - 1);
	}

	private void setPatterns() {
		ordinalNumberRangeReg = Pattern.compile("(?<=\\W)(\\d+)((\\s|-)?" + verbalizer.ordinalSufixReg()
				+ ")?\\s*-\\s*(\\d+)(\\s|-)?" + verbalizer.ordinalSufixReg());
		ordinalNumberReg = Pattern.compile("(?<=\\W)((\\d+)(\\s|-)?" + verbalizer.ordinalSufixReg() + "(?=\\W))");
		// The lookahead needs punctuation followed by a non-digit, or whitespace, so a grouped
		// number running straight into a decimal part is left for later patterns.
		numbersWithSeparatorsReg = Pattern.compile("(?<=[^\\.\\,\\:\\;\\d])(-?\\d{1,3}("
				+ verbalizer.digitSeparatorReg() + "\\d{3})+)(?=([\\.\\,\\:\\;\\s]\\D|\\s))");
		floatingPointBeforeReg = Pattern.compile("(?<=\\W)(\\+?\\d+)" + verbalizer.floatingPointSymbolReg()
				+ "(\\d+)\\s*-\\s*(\\+?\\d+)" + verbalizer.floatingPointSymbolReg() + "(\\d+)(?=\\W)");
		// The integer part may be empty, so ".5" also matches, with group 1 empty.
		floatingPointReg = Pattern.compile("(?<=[^\\.\\,\\:\\;\\d])(-?\\d*)" + verbalizer.floatingPointSymbolReg()
				+ "(\\d+)(?=([\\.\\,\\:\\;\\-\\s]\\D|\\s))");
		numbersWithPunctuationsReg = Pattern.compile("(?<=\\D)((\\d+[\\,\\.\\`\\:\\-\\|\\(\\)]{1,4})+\\d+)(?=\\W)");
		numbersWithNo = Pattern.compile("No" + verbalizer.floatingPointSymbolReg() + "(\\d+)");
		numberPatterns = new HashMap<>();
		// Takes digits attached to a word by '-', '|' or ':', as in "U-576", dropping the
		// separator and putting a space before the number.
		numberPatterns.put("U-576", Pattern.compile("(?<=\\w)[-|:](\\d+)(?=\\W)"));
		numberPatterns.put("number", Pattern.compile("(?<=\\W)([+\\-]?\\d+)(?=\\W)"));
		numberPatterns.put("numberInWords", Pattern.compile("(\\d+)"));
	}

	@Override
	public TokenizedText replace(TokenizedText text) {
		EnglishMetaNumber cardinalMeta = new EnglishMetaNumber(true);
		EnglishMetaNumber ordinalMeta = new EnglishMetaNumber(false);
		// Ranges run before single ordinals so that "1st - 3rd" is not split into two separate
		// ordinals.
		text.text = StringReplacer.replace(text.text, ordinalNumberRangeReg, new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				return handleOrdinalNumRange(matcher);
			}
		});

		text.text = StringReplacer.replace(text.text, ordinalNumberReg, new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				StringBuilder replacement = new StringBuilder(" ");
				// The digits must fit in a long for Long.parseLong to succeed.
				replacement.append(verbalizer.numberToWords()
						.verbalizeInteger(Long.parseLong(matcher.group(2)), ordinalMeta));
				return replacement.toString();
			}
		});

		text.text = StringReplacer.replace(text.text, numbersWithSeparatorsReg, new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				return verbalizer.verbalizeInteger(matcher.group(1).replaceAll(verbalizer.digitSeparatorReg(), ""),
						cardinalMeta);
			}
		});

		// Runs before floatingPointReg, which could otherwise read the point symbol and digits
		// after "No" as a float with an empty integer part.
		text.text = StringReplacer.replace(text.text, numbersWithNo, new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				return handleNumberWithNO(matcher.group(1));
			}
		});

		// Float ranges go first so that floatingPointReg does not verbalize each side alone and
		// lose the "to".
		text.text = StringReplacer.replace(text.text, floatingPointBeforeReg, new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				return handleBeforeFloatingPoints(matcher);
			}
		});

		text.text = StringReplacer.replace(text.text, floatingPointReg, new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				return handleFloatingPoints(matcher);
			}
		});

		text.text = StringReplacer.replace(text.text, numbersWithPunctuationsReg, new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				return handlePunctuationMixup(matcher.group(1));
			}
		});

		text.text = StringReplacer.replace(text.text, numberPatterns.get("U-576"), new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				StringBuilder replacement = new StringBuilder(" ");
				replacement.append(verbalizer.verbalizeInteger(matcher.group(1), cardinalMeta));
				return replacement.toString();
			}
		});

		// Signed integers bounded by non-word characters are handled before the catch-all below.
		text.text = StringReplacer.replace(text.text, numberPatterns.get("number"), new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				StringBuilder replacement = new StringBuilder(" ");
				replacement.append(verbalizer.verbalizeInteger(matcher.group(1), cardinalMeta));
				return replacement.toString();
			}
		});

		// Catches any digits still left, such as digits inside a word, and pads them with spaces
		// on both sides.
		text.text = StringReplacer.replace(text.text, numberPatterns.get("numberInWords"), new StringReplacerCallback() {
			@Override
			public String replace(Matcher matcher) {
				StringBuilder replacement = new StringBuilder(" ");
				replacement.append(verbalizer.verbalizeInteger(matcher.group(1), cardinalMeta));
				replacement.append(" ");
				return replacement.toString();
			}
		});

		return text;
	}
}
