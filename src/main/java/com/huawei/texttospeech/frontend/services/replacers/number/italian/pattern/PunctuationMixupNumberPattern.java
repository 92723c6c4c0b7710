/*
 * Breaks digit runs joined by one or two punctuation marks, such as 12.34-56, into bare digit
 * groups separated by spaces.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Splits numbers mixed with punctuation into space separated numbers.
 */
public class PunctuationMixupNumberPattern extends AbstractItalianNumberPatternApplier {
    public static final String PUNCTUATION_REG = "\\,\\.\\`\\:\\;\\-\\(\\(";

    public static final String SPLIT_REG = "[" + PUNCTUATION_REG + "]";

    public PunctuationMixupNumberPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // Each separator is one or two of the listed marks, and the match must begin and end with
        // digits.
        String pattern = String.format(Locale.ROOT,
                "(?<=\\D|^)((\\d+[%s]{1,2})+\\d+)%s",
                PUNCTUATION_REG, verbalizer.standardPatternEnd());
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String original) {
        // The split is on single marks, so a two-mark separator leaves an empty piece: "3.-4"
        // becomes "3  4" with two spaces.
        return StringUtils.join(" ", Arrays.asList(match.group(0).split(SPLIT_REG)));
    }
}
