/*
 * Spells out Roman numerals, optionally preceded by a capitalized name such as "Isabel II". The
 * pattern puts the name in group 1 and the numeral in group 2. replace turns the numeral into an
 * integer and passes it to the verbalizer's number converter with a meta number chosen by context:
 * CARDINAL when no name precedes, QUEEN when the name is in QUEENS, and DEFAULT otherwise. When a
 * name is present, it is kept in front of the spelled number.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.spanish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.shortening.patterns.AbstractRomanNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;

public class SpanishRomanNumberPatternApplier extends AbstractRomanNumberPatternApplier {
    private static final String ROMAN_NUMERAL_REGEX = "[MCDXLIV]+";
    public static final SpanishMetaNumber CARDINAL_SPANISH_META_NUMBER =
            new SpanishMetaNumber(true, GenderEuropean.MASCULINE);
    public static final SpanishMetaNumber QUEEN_SPANISH_META_NUMBER =
            new SpanishMetaNumber(false, GenderEuropean.FEMININE);
    public static final SpanishMetaNumber DEFAULT_SPANISH_META_NUMBER =
            new SpanishMetaNumber(false, GenderEuropean.NEUTER);

    /**
     * Compared case-sensitively against the captured name after its spaces are removed; any name
     * not listed here gets DEFAULT_SPANISH_META_NUMBER.
     */
    public static final Set<String> QUEENS = new HashSet<>(Arrays.asList(
            "Isabel", "Juana", "Matilde", "Elizabeth", "María", "Ana", "Victoria", "Parte"));

    public SpanishRomanNumberPatternApplier(final SpanishVerbalizer verbalizer) {
        super(verbalizer);
        super.init(initilizePattern());
    }

    private String initilizePattern() {
        // Group 1 is one uppercase letter, then one or more lowercase letters, then exactly one
        // whitespace character; group 2 is the numeral itself.
        return String.format(Locale.ENGLISH, "%s([%s][%s]+\\s)?(%s)%s",
                verbalizer.standardPatternStart(),
                verbalizer.allUpperCaseCharactersReg(),
                verbalizer.allLowerCaseCharactersReg(),
                ROMAN_NUMERAL_REGEX,
                verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(final Matcher matcher, final String completeText) {
        final String nominalPart = matcher.group(2);
        final Integer realNumber = romanNumberStringToInteger(nominalPart);

        final String name = matcher.group(1);
        if (nominalPart == null) {
            return matcher.group();
        }

        if (name == null) { // numeral without a preceding name
            // With no name, a single-letter numeral such as "I" or "V" is returned as matched,
            // while "XV" becomes the cardinal words for 15.
            return nominalPart.length() > 1 ?
                    verbalizer.numberToWords().convert(realNumber.intValue(), CARDINAL_SPANISH_META_NUMBER) :
                    matcher.group();
        }

        // Group 1 ends with the whitespace it matched, so "Isabel " becomes "Isabel" and the
        // QUEENS lookup can succeed; "Isabel II" yields "Isabel " plus 2 in the QUEEN form.
        final String trimmedName = name.replace(" ", "");

        StringBuilder chapterName = new StringBuilder(trimmedName).append(" ");

        if (QUEENS.contains(trimmedName)) {
            chapterName.append(verbalizer.numberToWords().convert(realNumber.intValue(), QUEEN_SPANISH_META_NUMBER));
        } else {
            chapterName.append(verbalizer.numberToWords().convert(realNumber.intValue(), DEFAULT_SPANISH_META_NUMBER));
        }
        return chapterName.toString();
    }
}
