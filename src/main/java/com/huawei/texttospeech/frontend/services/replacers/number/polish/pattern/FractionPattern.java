/*
 * Speaks a fraction of the form digits slash digits.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.regex.Matcher;

public class FractionPattern extends AbstractPolishNumberPatternApplier {
    /**
     * FractionPattern
     *
     * @param verbalizer PolishVerbalizer
     */
    public FractionPattern(PolishVerbalizer verbalizer) {
        super(verbalizer);
        // The digits must not touch other digits on either side; "3/4" gives group 1 "3" and group
        // 2 "4".
        String pattern = "(?<=\\D|^)(\\d+)/(\\d+)(?=\\D|$)";
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String fullText) {
        // The match and the full text go to the verbalizer along with both parts.
        return verbalizer.verbalizeFraction(match, match.group(1), match.group(2), fullText);
    }
}
