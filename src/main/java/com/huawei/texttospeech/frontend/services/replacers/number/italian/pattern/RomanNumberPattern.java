/*
 * Builds a regex for Roman numerals of two or more letters between the verbalizer's standard
 * boundaries. For each match it wraps group 1 in a CommonRomanNumberEntity and reads it with one
 * fixed ordinal Italian meta.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.romannumber.CommonRomanNumberEntity;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Verbalizes Roman numerals of at least two letters as Italian ordinals ("Luigi XIV" as "Luigi
 * quattordicesimo", "XX secolo" as "ventesimo secolo").
 */
public class RomanNumberPattern extends AbstractItalianNumberPatternApplier {
    public static final int ROMAN_GROUP = 1;
    /**
     * A single shared meta is used for every match, so every numeral gets the same ordinal form
     * whatever words surround it.
     */
    public static final ItalianMetaNumber ORDINAL_META = new ItalianMetaNumber(false, 1);

    public RomanNumberPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // The lookahead needs two Roman letters in a row, so a lone "I" or "V" in a sentence is
        // left as a letter. The inner groups are non-capturing, so ROMAN_GROUP refers to the outer
        // group holding the whole numeral.
        init(String.format(Locale.ENGLISH,
                "%s((?=[MDCLXVI]{2,})M{0,4}(?:C[MD]|D?C{0,3})(?:X[CL]|L?X{0,3})(?:I[XV]|V?I{0,3}))%s",
                verbalizer.standardPatternStart(), verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher match, String original) {
        Objects.requireNonNull(match);
        // The verbalizer's converter receives the numeral's integer value, e.g. 14 for "XIV",
        // together with ORDINAL_META.
        return new CommonRomanNumberEntity<>(verbalizer, match.group(ROMAN_GROUP)).verbalize(ORDINAL_META);
    }
}
