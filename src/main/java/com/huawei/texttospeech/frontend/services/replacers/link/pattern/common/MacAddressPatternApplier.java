/*
 * Recognises six two-character hex octets separated by a colon and an optional space, and produces
 * a spoken form. replace returns the match as it is. The verbalizeMac overload that takes a
 * delimiter and a TokenMetaNumber splits group 1 on colons, converts each octet with convertGroup
 * and puts the delimiter between the parts. An octet is read as one two-digit number when both
 * characters are digits and the first is not zero; otherwise it is read character by character.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.common;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Pattern applier for MAC address
 */
public class MacAddressPatternApplier  extends AbstractLinkPatternApplier {

    public static final int OCTETS_COUNT = 6;

    public static final String MAC_REGEX_HALF = "[0-9A-Fa-f]";

    public static final String MAC_REGEX = MAC_REGEX_HALF + MAC_REGEX_HALF;

    public static final String DELIMITER = ":\\s?";

    /**
     * Joins six copies of the octet regex with ":\\s?", so both "00:1a:2b:3c:4d:5e" and "00: 1a:
     * 2b: 3c: 4d: 5e" fit.
     */
    public static final String MAC_REGEX_COMBINED = StringUtils.join(DELIMITER, Collections.nCopies(OCTETS_COUNT, MAC_REGEX));

    public static final int MAC_GROUP = 1;

    /**
     * Constructor. Initialize the base class variable - the verbalizer
     *
     * @param verbalizer verbalizer
     */
    public MacAddressPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
        // The lookarounds need a non-word character on both sides. An address at the very start or
        // end of the text, or one joined to letters or digits, is therefore not matched.
        String pattern = String.format(Locale.ENGLISH, "(?<=\\W)(%s)(?=\\W)", MAC_REGEX_COMBINED);
        init(pattern);
    }

    @Override
    public String replace(Matcher m, String language) {
        Objects.requireNonNull(m);
        return verbalizeMac(m);
    }

    public String verbalizeMac(Matcher m) {
        return m.group();
    }

    public String verbalizeMac(Matcher m, String delimiter, TokenMetaNumber metaNumber) {
        String[] parts = m.group(MAC_GROUP).split(":");
        List<String> translatedParts = new ArrayList<>();

        for (int i = 0; i < parts.length; i++) {
            // Trimming removes the optional whitespace that the delimiter regex allows after each
            // colon.
            String currentPart = parts[i].trim();
            currentPart = convertGroup(currentPart, metaNumber);
            translatedParts.add(currentPart);
            if (i < parts.length - 1) {
                translatedParts.add(delimiter);
            }
        }
        return StringUtils.join(" ", translatedParts);
    }

    public String convertGroup(String group, TokenMetaNumber metaNumber) {
        // Octets from the regex always have two characters; shorter input is returned unchanged.
        if (group.length() <= 1) {
            return group;
        } else {
            char firstChar = group.charAt(0);
            char secondChar =  group.charAt(1);

            // "42" is read as forty-two. "07" becomes zero then seven, "a5" becomes the spelled a
            // then five, and "3f" becomes three then f, because a leading zero or any letter
            // forces reading character by character.
            if (Character.isDigit(firstChar) && Character.isDigit(secondChar) && Long.parseLong(String.valueOf(firstChar)) != 0) {
                return verbalizer.numberToWords().convert(Long.parseLong(group), metaNumber);
            } else {
                return StringUtils.join(" ",
                        Character.isDigit(firstChar)
                        ? verbalizer.numberToWords().convert(Long.parseLong(String.valueOf(firstChar)), metaNumber)
                        : toLowerCase(firstChar),
                        Character.isDigit(secondChar)
                        ? verbalizer.numberToWords().convert(Long.parseLong(String.valueOf(secondChar)), metaNumber)
                        : toLowerCase(secondChar));
            }
        }
    }

    public String toLowerCase(char data) {
        return verbalizer.spellUppercaseWordCharacterwise(String.valueOf(data));
    }
}
