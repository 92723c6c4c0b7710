/*
 * Catch-all applier: any run of digits is spoken as a plain integer.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.regex.Matcher;

public class OtherNumberPattern extends AbstractPolishNumberPatternApplier {
    /**
     * OtherNumberPattern
     *
     * @param verbalizer PolishVerbalizer
     */
    public OtherNumberPattern(PolishVerbalizer verbalizer) {
        super(verbalizer);
        // There are no boundaries, so digits inside a word match as well.
        String pattern = "(\\d+)";
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String fullText) {
        // The result is padded with a space on each side, so "abc12def" becomes "abc", the words,
        // then "def", each separated by spaces.
        return StringHelper.newBuilder(" ").append(
                verbalizer.verbalizeInteger(match.group(1), new PolishMetaNumber()))
                .append(" ").toString();
    }
}
