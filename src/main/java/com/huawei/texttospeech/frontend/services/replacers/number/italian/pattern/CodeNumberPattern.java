/*
 * Reads a hyphen or colon plus digits that directly follow a character from the verbalizer's
 * character set as a separate integer. The lookbehind keeps that preceding character out of the
 * match, so it stays in the text.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class CodeNumberPattern extends AbstractItalianNumberPatternApplier {

    public final String punctuationReg = "\\,\\.\\`\\:\\;\\-\\(\\)";
    public final String splitReg = "[" + punctuationReg + "]";

    public CodeNumberPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        final String patternString = String.format(Locale.ROOT,
                "(?<=[%s])(-|:)(\\d+)%s", verbalizer.allCharactersReg(), verbalizer.standardPatternEnd()
        );

        init(patternString);
    }

    @Override
    public String replace(Matcher m, String origin) {
        // Group 1 is not used, so the hyphen or colon is dropped and never read as a minus sign.
        return StringHelper.newBuilder(" ")
                .append(verbalizer.verbalizeInteger(m.group(2), new ItalianMetaNumber()))
                .toString();
    }
}
