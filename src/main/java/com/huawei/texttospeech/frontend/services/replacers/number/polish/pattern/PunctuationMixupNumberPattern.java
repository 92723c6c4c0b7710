/*
 * Breaks digit runs that are joined by punctuation into separate numbers. The separators become
 * spaces, and the digits themselves are not verbalized here.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;

public class PunctuationMixupNumberPattern extends AbstractPolishNumberPatternApplier {
    public static final String PUNCTUATION_REG = "\\,\\.\\`\\:\\;\\-\\(\\(";

    public static final String SPLIT_REG = "[\\,\\.\\`\\:\\;\\-\\(\\(]";

    /**
     * PunctuationMixupNumberPattern
     *
     * @param verbalizer PolishVerbalizer
     */
    public PunctuationMixupNumberPattern(PolishVerbalizer verbalizer) {
        super(verbalizer);
        // Digit runs must be joined by one or two punctuation characters and end in digits;
        // "1.2.3" matches as a whole.
        String pattern  = String.format(
                Locale.ROOT,
                "(?<=\\D|^)((\\d+[%s]{1,2})+\\d+)%s",
                PUNCTUATION_REG,
                verbalizer.standardPatternEnd());
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String fullText) {
        // The split is on a single character, so a two-character separator leaves an empty piece:
        // "1:-2" becomes "1", two spaces, "2".
        return StringUtils.join(" ", Arrays.asList(match.group(0).split(SPLIT_REG)));
    }
}
