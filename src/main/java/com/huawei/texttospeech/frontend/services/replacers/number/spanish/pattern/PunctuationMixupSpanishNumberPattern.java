/*
 * Splits digit groups joined by one or two punctuation marks or spaces, such as 12-34.56 or 1;2,
 * into separate numbers joined by single spaces. This lets later appliers read each group on its
 * own.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * The type Punctuation mixup spanish number pattern.
 *
 */
public class PunctuationMixupSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {
    /**
     * The constant PUNCTUATION_REG.
     */
    public static final String PUNCTUATION_REG = "\\,\\.\\`\\:\\;\\-\\(\\(\\s";
    public static final String SPLIT_REG = "[" + PUNCTUATION_REG + "]";

    /**
     * Instantiates new Punctuation mixup spanish number pattern.
     *
     * @param verbalizer SpanishVerbalizer
     */
    public PunctuationMixupSpanishNumberPattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        // The match needs a preceding character that is not a digit or "[". It repeats digits
        // followed by one or two separators and ends on digits.
        init(String.format(Locale.ROOT,
            "(?<=[^\\[0-9])((\\d+[%s]{1,2})+\\d+)%s",
            PUNCTUATION_REG,
            verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String sequence) {
        // The split is on single separator characters, so two adjacent marks leave an empty piece.
        // For example "12,.34" yields "12", "", "34" and so joins into "12  34".
        return StringUtils.join(" ", Arrays.asList(matcher.group(0).split(SPLIT_REG)));
    }
}
