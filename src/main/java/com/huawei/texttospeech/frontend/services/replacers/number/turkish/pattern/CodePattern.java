/*
 * Reads a number code that follows a letter directly after a hyphen or colon, such as "A-12". The
 * separator is dropped and replaced by a space before the verbalized digits of group 2, so the
 * letter and the number words stay apart.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.regex.Matcher;

public class CodePattern extends AbstractTurkishNumberPatternApplier {

    public CodePattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        init(StringHelper.newBuilder("(?<=[")
            .append(verbalizer.allCharactersReg())
            .append("])(-|:)(\\d+)")
            .append(verbalizer.standardPatternEnd())
            .toString());
    }

    @Override
    public String replace(Matcher matcher, String input) {
        String numberPart = matcher.group(2);
        TurkishMetaNumber meta = new TurkishMetaNumber(true);
        return StringHelper
            .newBuilder(" ")
            .append(((TurkishVerbalizer) verbalizer).verbalizeInteger(numberPart, meta))
            .toString();
    }
}
