/*
 * Replaces digits enclosed by hyphens or colons between letters, as in "a-12-b", with the number
 * in Italian words surrounded by spaces. The replacement drops both separators. Only group 2, the
 * digits, is read. The neighbouring characters match the verbalizer's allCharactersReg class in
 * lookarounds, so they stay in the text.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class HyfensPattern extends AbstractItalianNumberPatternApplier {

    public static final int NUMBER_GROUP = 2;

    public HyfensPattern(final ItalianVerbalizer verbalizer) {
        super(verbalizer);
        init(String.format(Locale.ROOT, "(?<=[%s])(-|:)(\\d+)(-|:)(?=[%s])",
                this.verbalizer.allCharactersReg(), this.verbalizer.allCharactersReg()));
    }

    @Override
    public String replace(final Matcher matcher, final String originalText) {
        return StringHelper.newBuilder(" ")
                .append(((ItalianVerbalizer) verbalizer)
                        .verbalizeInteger(matcher.group(NUMBER_GROUP), new ItalianMetaNumber()))
                .append(" ")
                .toString();
    }
}
