/*
 * Reads a bracketed pair such as "[1, 5]" and speaks it as a range using the verbalizer's from and
 * to words. The regex is compiled once in the constructor. replace strips all whitespace from the
 * two sides and rebuilds the text, or returns the match unchanged when either side ends up empty.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.italian;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * italian Interval analyzer
 * for E-Business scenario, wrap intervals in brackets,
 * don't meet the relative regulations,then do not analyze
 */
public class ItalianIntervalPattern extends AbstractPatternApplier {
    public static final Pattern SPACE_PATTERN = Pattern.compile("\\s");

    public static final int EXPRESSION_ONE = 2;
    public static final int EXPRESSION_TWO = 3;

    public ItalianIntervalPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // Groups 1 and 4 are the brackets, and groups 2 and 3 are the text before and after a
        // comma; (.+) is greedy, so with several commas the split falls on the last one, e.g.
        // "[1,2,3]" gives "1,2" and "3".
        init(String.format(Locale.ENGLISH, "%s(\\[)(.+),(.+)(])%s", verbalizer.standardPatternStart(),
                verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String str) {
        String firstPart = Objects.requireNonNull(matcher).group(EXPRESSION_ONE)
                != null ? matcher.group(EXPRESSION_ONE) : "";
        String secondPart = matcher.group(EXPRESSION_TWO)
                != null ? matcher.group(EXPRESSION_TWO) : "";
        firstPart = SPACE_PATTERN.matcher(firstPart).replaceAll("");
        secondPart = SPACE_PATTERN.matcher(secondPart).replaceAll("");
        // A side made only of spaces, as in "[ ,5]", becomes empty after stripping, so the
        // original text is kept.
        if (!firstPart.isEmpty() && !secondPart.isEmpty()) {
            return StringUtils.join(" ", verbalizer.fromWord(), firstPart,
                    verbalizer.toWord(), secondPart);
        }
        return matcher.group();
    }
}
