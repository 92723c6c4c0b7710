/*
 * Recognises IPv6-like hex groups separated by colons and turns them into speech. The constructor
 * builds the regex from the group-count and group-length constants and passes it to init. replace
 * returns the match unchanged. The verbalizeIpv6 overload that takes a TokenMetaNumber builds the
 * spoken form by splitting on colons and putting the configured delimiter word between groups.
 * convertSequentially reads each group digit by digit, convertAsNumbers reads runs of digits as
 * whole numbers, and letters go to the verbalizer's character speller through toLowerCase.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.common;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Pattern applier to handle Ipv6 with :
 */
public class Ipv6PatternApplier extends AbstractLinkPatternApplier {
    public static final int MIN_GROUP_COUNT = 3;
    public static final int MAX_GROUP_COUNT = 7;
    public static final int MIN_GROUP_LENGTH = 0;
    public static final int MAX_GROUP_LENGTH = 4;
    public static final String GROUP_REGEX = "[0-9A-Fa-f]";
    public final String delimiter;

    /**
     * Constructor. Initialize the base class variable - the verbalizer
     *
     * @param verbalizer verbalizer
     * @param delimiter delimiter
     */
    public Ipv6PatternApplier(Verbalizer verbalizer, String delimiter) {
        super(verbalizer);
        this.delimiter = delimiter;
        // Between the verbalizer's standard start and end patterns, three to seven groups of zero
        // to four hex digits, each followed by ":", are required, then an optional last group.
        // Because groups may be empty, "2001:db8::1" matches as "2001:", "db8:", ":" plus "1",
        // while "fe80::1" has only two colons and does not match.
        String pattern =
                String.format(
                        Locale.ROOT,
                        "%s(%s{%s,%s}%s){%s,%s}(%s{%s,%s})?%s",
                        verbalizer.standardPatternStart(),
                        GROUP_REGEX,
                        MIN_GROUP_LENGTH,
                        MAX_GROUP_LENGTH,
                        ":",
                        MIN_GROUP_COUNT,
                        MAX_GROUP_COUNT,
                        GROUP_REGEX,
                        MIN_GROUP_LENGTH,
                        MAX_GROUP_LENGTH,
                        verbalizer.standardPatternEnd());
        init(pattern);
    }

    @Override
    public String replace(Matcher m, String language) {
        return verbalizeIpv6(m);
    }

    public String verbalizeIpv6(Matcher m) {
        return m.group(0);
    }

    public String verbalizeIpv6(Matcher m, TokenMetaNumber metaNumber) {
        // String.split keeps inner empty strings but drops trailing ones, so "2001:db8::1" gives
        // four groups with an empty third, and a match ending in ":" gets no trailing delimiter.
        String[] groups = m.group().split(":");
        List<String> verbalizedGroups = new ArrayList<>();
        for (int i = 0; i < groups.length; i++) {
            verbalizedGroups.add(convertSequentially(groups[i], metaNumber));
            // The delimiter goes only between groups, so n groups produce n-1 delimiters in the
            // joined result.
            if (i < groups.length - 1) {
                verbalizedGroups.add(delimiter);
            }
        }
        return StringUtils.join(" ", verbalizedGroups);
    }

    public String convertSequentially(String group, TokenMetaNumber metaNumber) {
        // An empty group from "::" stays an empty string, so the delimiters on either side of it
        // are still emitted.
        if (group.isEmpty()) {
            return group;
        } else {
            List<String> result = new ArrayList<>();
            // Each character is spoken on its own: "2001" becomes the words for two, zero, zero,
            // one, and "db8" becomes d, b, eight.
            for (int i = 0; i < group.length(); i++) {
                char symbol = group.charAt(i);
                if (Character.isDigit(group.charAt(i))) {
                    result.add(verbalizer.numberToWords().convert(Long.parseLong(String.valueOf(symbol)), metaNumber));
                } else {
                    result.add(toLowerCase(symbol));
                }
            }

            return StringUtils.join(" ", result);
        }
    }

    /**
     * Unlike convertSequentially, consecutive digits are buffered and converted as one number:
     * "a12f" yields a, twelve, f, and "2001" yields the single number two thousand one. The check
     * after the loop flushes any digits that end the group.
     */
    public String convertAsNumbers(String group, TokenMetaNumber metaNumber) {
        if (group.isEmpty()) {
            return group;
        } else {
            List<String> result = new ArrayList<>();
            StringBuilder digit = new StringBuilder();
            for (int i = 0; i < group.length(); i++) {
                char symbol = group.charAt(i);
                if (Character.isDigit(symbol)) {
                    digit.append(symbol);
                } else {
                    if (digit.length() > 0) {
                        result.add(verbalizer.numberToWords().convert(Long.parseLong(digit.toString()), metaNumber));
                        digit.setLength(0);
                    }
                    result.add(toLowerCase(symbol));
                }
            }
            if (digit.length() > 0) {
                result.add(verbalizer.numberToWords().convert(Long.parseLong(digit.toString()), metaNumber));
                digit.setLength(0);
            }
            return StringUtils.join(" ", result);
        }
    }

    public String toLowerCase(char data) {
        return verbalizer.spellUppercaseWordCharacterwise(String.valueOf(data));
    }
}
