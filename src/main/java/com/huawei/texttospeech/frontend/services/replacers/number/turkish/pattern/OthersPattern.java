/*
 * Catch-all with no context check: it verbalizes any run of digits and prefixes a space so the
 * words cannot merge with text before them.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.regex.Matcher;

public class OthersPattern extends AbstractTurkishNumberPatternApplier {

    public OthersPattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        init("(\\d+)");
    }

    @Override
    public String replace(Matcher matcher, String input) {
        String numberPart = matcher.group(1);
        TurkishMetaNumber meta = new TurkishMetaNumber(true);
        return StringHelper.newBuilder(" ").append(((TurkishVerbalizer) verbalizer).verbalizeInteger(numberPart, meta))
            .toString();
    }
}
