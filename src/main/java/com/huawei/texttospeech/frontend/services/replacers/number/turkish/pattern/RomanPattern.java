/*
 * Matches Roman numerals and captures the numeral without its trailing dot as group 1.
 * TurkishVerbalizer.verbalizeRomanNumeral then reads group 1 as an ordinal.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Reads Roman numerals as Turkish ordinals ("XX. yüzyıl" as "yirminci yüzyıl", "II. Mehmet" as
 * "ikinci Mehmet"). A single letter counts only with the ordinal dot after it; the dot is consumed.
 */
public class RomanPattern extends AbstractTurkishNumberPatternApplier {
    public RomanPattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        // The dot is outside group 1 and optional for numerals of two or more letters, so "XX" and
        // "XX." both match. "I" without a dot fails the lookahead.
        init(String.format(Locale.ROOT,
                "%s((?=[MDCLXVI]{2,}|[MDCLXVI]\\.)M{0,4}(?:C[MD]|D?C{0,3})(?:X[CL]|L?X{0,3})(?:I[XV]|V?I{0,3}))\\.?%s",
                verbalizer.standardPatternStart(), verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String input) {
        // false: the meta is an ordinal one
        return verbalizer.verbalizeRomanNumeral(matcher.group(1), false);
    }
}
