/*
 * Reads integers grouped in threes by whitespace, such as "1 234 567", with an optional fraction
 * after either the floating-point symbol or the digit separator.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Matcher;

public class SpacePattern  extends AbstractMalayNumberPatternApplier {
    public SpacePattern(MalayVerbalizer verbalizer) {
        super(verbalizer);
        String patternEnd = verbalizer.standardPatternEnd();
        // Groups: 1 is the spaced integer and 2 its last group. Group 3 is the optional fraction
        // block, 4 is its separator and 5 its digits. The leading [1-9] means a first group such
        // as "012" does not match.
        init(StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg()).append("\\d_.,:;/])").toString() +
                "([1-9]\\d{0,2}(\\s\\d{3})+)"
                + "(" + StringHelper.newBuilder("(").append(verbalizer.floatingPointSymbolReg())
                .append("|").append(verbalizer.digitSeparatorReg()).append(")").toString()
                + "(\\d+))?" + patternEnd
        );
    }

    @Override
    public String replace(Matcher matcher, String text) {
        final String fractional = matcher.group(5);
        // Removes the spaces between groups: "1 234 567" becomes "1234567".
        final String number = matcher.group(1).replaceAll(" ", "");
        final MalayMetaNumber meta = new MalayMetaNumber(true);
        // Group 5 is null when no fraction follows.
        if (fractional == null) {
            return verbalizer.verbalizeInteger(number, meta);
        } else if (matcher.group(4).equals(verbalizer.floatingPointSymbolReg())) {
            return  verbalizer.verbalizeFloat(number, fractional, meta);
        } else {
            return verbalizer.verbalizeFloatSecondary(number, fractional, meta);
        }
    }
}
