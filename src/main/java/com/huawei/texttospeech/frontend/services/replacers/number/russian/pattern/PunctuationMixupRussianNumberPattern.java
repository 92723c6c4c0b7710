/*
 * Breaks digit groups joined by one or two punctuation marks into separate digit strings joined
 * with spaces; the digits themselves are left unspoken.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.russian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

public class PunctuationMixupRussianNumberPattern extends AbstractRussianNumberPatternApplier {

    public final String punctuationReg = "\\,\\.\\`\\:\\;\\-\\(\\(";
    public final String splitReg = "[\\,\\.\\`\\:\\;\\-\\(\\(]";

    public PunctuationMixupRussianNumberPattern(RussianVerbalizer verbalizer) {
        super(verbalizer);
        // A match needs a non-digit before it and at least two digit groups, each link being one
        // or two marks, so 'x12.-34' yields the match '12.-34'.
        String regex = String.format(Locale.ROOT,
                "(?<=\\D)((\\d+[%s]{1,2})+\\d+)%s", this.punctuationReg,
                verbalizer.standardPatternEnd());
        this.init(regex);
    }

    @Override
    public String replace(Matcher matcher, String tokenValue) {
        // Splitting on each single mark leaves an empty string between doubled marks, so '12.-34'
        // gives '12', '', '34' before joining.
        List<String> numTokens = Arrays.asList(matcher.group(0).split(this.splitReg));
        return StringUtils.join(" ", numTokens);
    }
}
