/*
 * Turns a dash or colon followed by digits, preceded directly by a character from the verbalizer's
 * character class, into a space plus the spoken integer. The constructor builds and registers the
 * regex, and replace reads its second group.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class CodeNumberPattern extends AbstractPolishNumberPatternApplier {
    public final String punctuationReg = "\\,\\.\\`\\:\\;\\-\\(\\)";

    public final String splitReg = "[\\,\\.\\`\\:\\;\\-\\(\\)]";

    /**
     * CodeNumberPattern
     *
     * @param verbalizer PolishVerbalizer
     */
    public CodeNumberPattern(PolishVerbalizer verbalizer) {
        super(verbalizer);
        // The lookbehind needs a character from allCharactersReg right before the separator, so a
        // separator at the start of the text or after a space does not match; group 1 is the
        // separator, group 2 the digits.
        String pattern = String.format(
                Locale.ROOT,
                "(?<=[%s])(-|:)(\\d+)%s",
                verbalizer.allCharactersReg(),
                verbalizer.standardPatternEnd());
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String fullText) {
        // The separator is dropped and a space is put in its place, so the words do not run into
        // the preceding character.
        return StringHelper.newBuilder(" ").append(
                verbalizer.verbalizeInteger(match.group(2), new PolishMetaNumber())).toString();
    }
}
