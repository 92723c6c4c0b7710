/*
 * Finds runs of digits, spaces, hyphens and parentheses that start with one of the listed
 * prefixes, and rewrites the accepted ones as single characters separated by spaces. The
 * constructor builds the pattern from the prefix map's keys, and processMatch() checks the digit
 * count against the same map before reformatting a match or returning it unchanged.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.number;

import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Simple class for preprocessing and normalizing phone number signs
 */
public class ChinesePhoneNumberReplacer {

	public Pattern phonePrefixRegex;

	/**
	 * Maps each two-digit prefix to the inclusive {min, max} length of the digits that may follow
	 * it.
	 */
	public static Map<String, int[]> countryPrefixesMap;

	static {
		Map<String, int[]> m = new HashMap<>();
		m.put("13", new int[] { 9, 11 });
		m.put("14", new int[] { 9, 11 });
		m.put("15", new int[] { 9, 11 });
		m.put("17", new int[] { 9, 11 });
		m.put("18", new int[] { 9, 11 });
		m.put("19", new int[] { 9, 11 });
		m.put("86", new int[] { 9, 11 });

		countryPrefixesMap = Collections.unmodifiableMap(m);
	}

	/**
	 * Instantiates a new China phone numbers replacer.
	 */
	public ChinesePhoneNumberReplacer() {
		this.phonePrefixRegex = makeRegex();
	}

	private Pattern makeRegex() {
		return Pattern.compile("(?<![0-9\\.])\\+?\\b(" + StringUtils.join("|", countryPrefixesMap.keySet())
				+ ")[\\d+\\s\\-()]{2,}[\\d+\\-()]");
	}

	/**
	 * Splitting on the empty string gives one element per character, so "13812345678" becomes "1 3
	 * 8 1 2 3 4 5 6 7 8".
	 */
	private String reformatPhone(String phone) {
		return StringUtils.join(" ", phone.split(""));
	}

	/**
	 * China phone numbers regex.
	 *
	 * @return the pattern
	 */
	public Pattern chinaPhoneNumbersRegex() {
		return phonePrefixRegex;
	}

	/**
	 * Process match.
	 *
	 * @param matcher the matcher
	 * @return the string
	 */
	public String processMatch(Matcher matcher) {
		String phone = StringUtils.join("", matcher.group(0).split(" ")).replaceAll("[()\\-]", "");
		// Anything shorter than six characters after stripping is returned unchanged.
		if (phone.length() < 6) {
			return matcher.group(0);
		}

		boolean countryCodeIsMatched = false;
		String digits = phone;
		if (phone.charAt(0) == '+') {
			digits = phone.substring(1);
		}
		// Every key has two characters, so only i == 2 can match; for example "13812345678" gives
		// prefix "13" and a nine-digit trunk, which lies within 9..11.
		for (int i = 1; i <= 3; i++) {
			String countryCode = digits.substring(0, i);
			String trunk = digits.substring(i);
			if (countryPrefixesMap.containsKey(countryCode)) {
				if (trunk.length() >= countryPrefixesMap.get(countryCode)[0]
						&& trunk.length() <= countryPrefixesMap.get(countryCode)[1]) {
					countryCodeIsMatched = true;
					break;
				}
			}
		}

		// the reformatted phone keeps its leading '+'
		return countryCodeIsMatched ? reformatPhone(phone) : matcher.group(0);
	}
}
