/*
 * Reads integers written with the verbalizer's digit separator between three-digit groups, with an
 * optional fraction after the floating-point symbol. It strips the separators and speaks the
 * result as a cardinal or a float.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Matcher;

/**
 * Matches thousands groups such as "12" + separator + "345", with an optional fraction. The
 * leading group starts with [1-9], so a group that starts with 0 does not match here.
 */
public class DigitSeparatorPattern extends AbstractMalayNumberPatternApplier {
    public DigitSeparatorPattern(MalayVerbalizer verbalizer) {
        super(verbalizer);
        init(StringHelper.newBuilder("(?<=[^")
                .append(verbalizer.allCharactersReg()).append("\\d_.,:;/])")
                .toString()
                + "([1-9]\\d{0,2}(" + verbalizer.digitSeparatorReg() + "\\d{3})+)"
                + "(?:" + verbalizer.floatingPointSymbolReg() + "(\\d+))?"
                + verbalizer.standardPatternEnd()
        );
    }

    @Override
    public String replace(Matcher matcher, String text) {
        final String fractional = matcher.group(3);
        // Group 1 is the whole grouped integer, and group 2 holds only its last separator group.
        // With the separator written as sep, 1 sep 234 sep 567 becomes "1234567" here.
        final String number = matcher.group(1).replaceAll(verbalizer.digitSeparatorReg(), "");
        final MalayMetaNumber meta = new MalayMetaNumber(true);
        // Group 3 is null when the optional fraction block did not match.
        if (fractional == null) {
            return verbalizer.verbalizeInteger(number, meta);
        } else {
            return verbalizer.verbalizeFloat(number, fractional, meta);
        }
    }
}
