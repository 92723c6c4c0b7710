/*
 * Reads a number made of an optionally negative integer part, one separator and a fraction part.
 * The separator may be either the floating-point symbol or the digit separator, and it picks which
 * float verbalizer is used.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Matcher;

public class DecimalDelimiterPattern extends AbstractMalayNumberPatternApplier {
    public DecimalDelimiterPattern(MalayVerbalizer verbalizer) {
        super(verbalizer);

        String patternEnd = verbalizer.standardPatternEnd();
        // The lookbehind rejects a start right after a letter, digit, underscore or one of . , : ;
        // /, so a match never begins in the middle of a longer number or word.
        init(StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg()).append("\\d_.,:;/])").toString()
                + "(-?\\d+)"
                + StringHelper.newBuilder("(").append(verbalizer.floatingPointSymbolReg())
                .append("|").append(verbalizer.digitSeparatorReg()).append(")").toString()
                + "(\\d+)" + patternEnd
        );
    }

    @Override
    public String replace(Matcher matcher, String text) {
        String integerPart = matcher.group(1);
        String fractionPart = matcher.group(3);

        MalayMetaNumber meta = new MalayMetaNumber(true);

        // Group 2 is compared as plain text with the floating-point regex string; any other
        // separator, meaning the digit separator, goes to verbalizeFloatSecondary.
        if (matcher.group(2).equals(verbalizer.floatingPointSymbolReg())) {
            return verbalizer.verbalizeFloat(integerPart, fractionPart, meta);
        } else {
            return verbalizer.verbalizeFloatSecondary(integerPart, fractionPart, meta);
        }

    }
}
