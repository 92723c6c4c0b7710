/*
 * Matches Roman numerals of at least two letters, optionally preceded by the Malay converter's
 * ordinal prefix with or without a hyphen. It reads only group 1 through
 * MalayVerbalizer.verbalizeRomanNumeral.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Reads Roman numerals of at least two letters as Malay ordinals ("Perang Dunia II" as "Perang
 * Dunia kedua"); "ke-" before the numeral is taken into the ordinal.
 */
public class RomanPattern extends AbstractMalayNumberPatternApplier {
    public RomanPattern(MalayVerbalizer verbalizer) {
        super(verbalizer);
        // The prefix sits in a non-capturing group outside group 1. "ke-XX", "keXX" and "XX"
        // therefore all pass just "XX" to the verbalizer, and the prefix text is consumed by the
        // match.
        init(String.format(Locale.ROOT,
                "%s(?:%s-?)?((?=[MDCLXVI]{2,})M{0,4}(?:C[MD]|D?C{0,3})(?:X[CL]|L?X{0,3})(?:I[XV]|V?I{0,3}))%s",
                verbalizer.standardPatternStart(), verbalizer.numberToWords().getOrdinalPrefix(),
                verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String input) {
        // false: the meta is an ordinal one
        return verbalizer.verbalizeRomanNumeral(matcher.group(1), false);
    }
}
