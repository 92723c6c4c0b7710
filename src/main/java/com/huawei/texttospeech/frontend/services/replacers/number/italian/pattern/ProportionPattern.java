/*
 * Turns ratios written with colons, such as 1:2 or 1:2:3, into the same digits joined by the
 * spoken word " a ". The digits are left as digits.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Verbalizes proportions such as 1:2.
 */
public class ProportionPattern extends AbstractItalianNumberPatternApplier {
    public static final String SEPARATOR = ":";

    public static final Pattern SEPARATOR_PATTERN = Pattern.compile(SEPARATOR);

    public static final String PROPORTION_REPLACEMENT = " a ";

    public ProportionPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // The lookbehind requires the match to start the input or to follow a character outside
        // the verbalizer's letter class, digits, underscore and hyphen, so a colon run inside a
        // word or after a hyphen is left alone.
        String pattern = StringUtils.join("",
                String.format(Locale.ENGLISH, "(?<=[^%s\\d_-]|^)", verbalizer.allCharactersReg()),
                "((\\d+((", SEPARATOR, ")\\d+)+))", verbalizer.standardPatternEnd());
        init(pattern);
    }

    /**
     * Replaces the given pattern inside the input string
     *
     * @param match    Matcher
     * @param original the original
     * @return the verbalized proportion
     */
    @Override
    public String replace(Matcher match, String original) {
        // Every colon in the whole match is replaced, so 1:2:3 becomes "1 a 2 a 3".
        return SEPARATOR_PATTERN.matcher(Objects.requireNonNull(match).group()).replaceAll(PROPORTION_REPLACEMENT);
    }
}
