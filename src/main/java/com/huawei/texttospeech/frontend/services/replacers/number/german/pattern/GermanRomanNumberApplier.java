/*
 * Recognizes multi-letter roman numerals from the shared roman-number table, optionally followed
 * by the ordinal suffix, and reads them as integers through the verbalizer. They are read as
 * ordinals when the suffix is present. The constructor builds the alternation once, and replace
 * looks the numeral up again in the same table.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.utils.constants.RomanNumbers;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;

/**
 * Pattern applier for roman numerals
 *
 */
public class GermanRomanNumberApplier extends AbstractPatternApplier<GermanVerbalizer> {
    public static final int ROMAN_NUMBER_GROUP_INDEX = 1;
    public static final int ORDINAL_GROUP_INDEX = 2;

    public GermanRomanNumberApplier(GermanVerbalizer verb) {
        super(verb);

        // Regex alternation tries its branches in order, so the ordering from
        // Utils.lengthComparator decides which numeral wins when one is a prefix of another.
        Set<String> romanNumbers = new TreeSet<>(Utils.lengthComparator());

        for (String romanNumber : RomanNumbers.COMMON_ROMAN_NUMBERS.keySet()) {
            // to prevent cases of a single letter
            if (romanNumber.length() > 1) {
                romanNumbers.add(romanNumber);
            }
        }

        String pattern = StringHelper.appendPatternEnd(verb,
                new StringBuilder().append(verb.standardPatternStart()).append("(%s)(%s)?"));
        init(String.format(Locale.ENGLISH, pattern, StringUtils.join("|", romanNumbers),
                verb.ordinalSuffixReg()));
    }

    @Override
    public String replace(Matcher matcher, String language) {
        String roman = matcher.group(ROMAN_NUMBER_GROUP_INDEX);
        // A matched suffix switches to ordinal meta; otherwise a fresh default meta is used.
        GermanMetaNumber meta = matcher.group(ORDINAL_GROUP_INDEX) != null
                ? GermanMetaNumber.createOrdinal() : new GermanMetaNumber();

        if (roman != null && RomanNumbers.COMMON_ROMAN_NUMBERS.get(roman) != null) {
            String number = RomanNumbers.COMMON_ROMAN_NUMBERS.get(roman).toString();
            return verbalizer.verbalizeInteger(number, meta);
        }

        // A numeral without a table value falls back to the original matched text unchanged.
        return matcher.group();
    }
}
