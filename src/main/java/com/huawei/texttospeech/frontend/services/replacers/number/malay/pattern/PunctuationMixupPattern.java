/*
 * Splits numbers whose digit groups are joined by one or two punctuation marks, such as "12:30" or
 * "3-(4)", into space-separated groups. Later patterns then speak each group as its own integer.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.regex.Matcher;

public class PunctuationMixupPattern extends AbstractMalayNumberPatternApplier {

    public static final String PUNCTUATION_REG = "[,.:;\\-()'\"]";
    public PunctuationMixupPattern(MalayVerbalizer verbalizer) {
        super(verbalizer);
        // The lookarounds require a non-digit or a text boundary on both sides, so the match
        // always spans the whole digit-and-punctuation run.
        init("(?<=\\D|^)"
                + "((\\d+"
                + PUNCTUATION_REG
                + "{1,2})+"
                + "\\d+)"
                + "(?=\\D|$)");
    }
    @Override
    public String replace(Matcher matcher, String text) {
        // Each mark splits on its own, so two marks in a row leave an empty piece: "12--3" becomes
        // "12  3" with two spaces.
        return StringUtils.join(" ", Arrays.asList(matcher.group(0)
                .split(PUNCTUATION_REG)));
    }

}
