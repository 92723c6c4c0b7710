/*
 * Speaks six-octet, colon-separated hexadecimal MAC addresses. replace splits the match into
 * octets, convert turns each octet into words, and the results are joined with ", ". Octets made
 * only of decimal digits are read as whole numbers. Octets with hex letters mix single-digit words
 * with letters spelled by the verbalizer's spellUppercaseWordCharacterwise. The single meta
 * instance controls every number conversion.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Mac-address pattern applier for Spanish language.
 *
 **/
public class SpanishMacAddressPattern extends AbstractSpanishNumberPatternApplier {

    /**
     * One octet is exactly two hex digits, either case.
     */
    public static final String MAC_REGEX = "[0-9A-Fa-f][0-9A-Fa-f]";
    public static final String MAC_REGEX_HALF = "[0-9A-Fa-f]";
    public static final int OCTETS_COUNT = 6;

    /**
     * Six copies of MAC_REGEX joined by ':', so the pattern requires exactly six octets.
     */
    public static final String MAC_REGEX_COMBINED = StringUtils.join(":",
        Collections.nCopies(OCTETS_COUNT, MAC_REGEX));

    public SpanishMetaNumber meta = new SpanishMetaNumber(true,
        GenderEuropean.NEUTER);

    /**
     * Mac address pattern constructor for Spanish language.
     *
     * @param verbalizer verbalizer.
     */
    public SpanishMacAddressPattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        // \W lookarounds need a non-word character on both sides, so an address at the very start
        // or end of the input does not match.
        init(String.format(Locale.ENGLISH,
            "(?<=\\W)(%s)(?=\\W)",
            MAC_REGEX_COMBINED));
    }

    @Override
    public String replace(Matcher numberMatcher, String inputText) {
        // With this regex the split always yields six two-character octets.
        final String[] octets = numberMatcher.group(1).split(":");
        final StringBuilder convertedOctetsBuilder = new StringBuilder();
        for (int i = 0; i < octets.length; i++) {
            String currentOctet = octets[i];
            final String convertedOctet = convert(currentOctet);

            convertedOctetsBuilder.append(convertedOctet);

            // If the converted octet already ends with a comma, only a space is added, which
            // avoids a doubled comma.
            String splitter = convertedOctet.endsWith(",")
                ? " "
                : ", ";

            // No separator is added after the last octet.
            if (i < octets.length - 1) {
                convertedOctetsBuilder.append(splitter);
            }
        }

        return convertedOctetsBuilder.toString();
    }

    private String convert(String octetString) {
        // Guards the later charAt(1), which needs at least two characters; shorter input is
        // returned as is.
        if (octetString.length() <= 1) {
            return octetString;
        }

        String octetStringVerbalized;
        try {
            // Octets like "42" or "07" parse as decimal. A leading zero adds "cero ", so "07" is
            // read as "cero" and then the word for 7.
            final long octetNumber = Long.parseLong(octetString);
            if (octetString.startsWith("0")) {
                octetStringVerbalized = "cero ";
            } else {
                octetStringVerbalized = "";
            }

            octetStringVerbalized += verbalizer.numberToWords().convert(octetNumber, meta);
        } catch (final NumberFormatException e) {
            final char firstHalfOfOctet = octetString.charAt(0);
            final char secondHalfOfOctet = octetString.charAt(1);

            // For "3F", the digit 3 becomes a number word followed by F spelled out.
            if (Character.isDigit(firstHalfOfOctet)) {
                final String convertedOctetHalf = verbalizer.numberToWords()
                    .convert(Long.parseLong(String.valueOf(firstHalfOfOctet)), meta);
                octetStringVerbalized = String.format(Locale.ENGLISH, "%s %s", convertedOctetHalf,
                    toLowerCase(secondHalfOfOctet));
            } else if (Character.isDigit(secondHalfOfOctet)) {
                final String convertedOctetHalf = verbalizer.numberToWords()
                    .convert(Long.parseLong(String.valueOf(secondHalfOfOctet)), meta);
                octetStringVerbalized = String.format(Locale.ENGLISH, "%s %s", toLowerCase(firstHalfOfOctet),
                    convertedOctetHalf);
            } else {
                // For "AB", both letters are spelled together.
                octetStringVerbalized = toLowerCase(octetString);
            }
        }

        return octetStringVerbalized;
    }

    private String toLowerCase(char letter) {
        return toLowerCase(String.valueOf(letter));
    }

    /**
     * Despite its name, this does not lower-case. It drops the last character of the spelled
     * result, and the empty check avoids substring(0, -1).
     */
    private String toLowerCase(String letter) {
        String converted = verbalizer.spellUppercaseWordCharacterwise(letter);
        if (converted.isEmpty()) {
            return "";
        }

        return converted.substring(0, converted.length() - 1);
    }
}
