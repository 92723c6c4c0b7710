/*
 * Last step of the pipeline: it matches any remaining run of digits, with no context check, and
 * speaks it as a cardinal.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Matcher;

public class OthersPattern extends AbstractMalayNumberPatternApplier {

    public OthersPattern(MalayVerbalizer verbalizer) {
        super(verbalizer);
        init( "(\\d+)");
    }

    @Override
    public String replace(Matcher matcher, String text) {
        String number = matcher.group(1);
        MalayMetaNumber meta = new MalayMetaNumber(true);
        // Both spaces pad the words, so digits glued to letters, such as "abc12", still come out
        // as separate words.
        return StringHelper.newBuilder(" ").append(verbalizer.verbalizeInteger(number, meta)).append(" ").toString();
    }
}
