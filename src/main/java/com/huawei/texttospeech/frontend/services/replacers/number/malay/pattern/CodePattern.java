/*
 * Reads digits that follow a hyphen or colon glued to a character from the verbalizer's character
 * class, as in a code. It replaces the separator and digits with a space followed by the cardinal
 * words.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Matcher;

public class CodePattern extends AbstractMalayNumberPatternApplier {
    public CodePattern(MalayVerbalizer verbalizer) {
        super(verbalizer);
        // The lookbehind keeps the preceding character out of the match, so it stays in place and
        // the leading space keeps it apart from the spoken number.
        init(StringHelper.newBuilder("(?<=[").append(verbalizer.allCharactersReg()).append("])")
                .append("(-|:)(\\d+)").append(verbalizer.standardPatternEnd())
                .toString());
    }

    @Override
    public String replace(Matcher matcher, String text) {
        String number = matcher.group(2);
        MalayMetaNumber meta = new MalayMetaNumber(true);

        return StringHelper.newBuilder(" ").append(verbalizer.verbalizeInteger(number, meta)).toString();
    }
}
