/*
 * Speaks digits that come after the ordinal prefix from numberToWords, with an optional hyphen
 * between them, through verbalizeInteger. The prefix is part of the match, so it is replaced too.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Matcher;

public class IntegerOrdinalPattern extends AbstractMalayNumberPatternApplier {
    public IntegerOrdinalPattern(MalayVerbalizer verbalizer) {
        super(verbalizer);
        final String patternEnd = verbalizer.standardPatternEnd();
        // The prefix is appended without quoting, so any regex metacharacters in it act as regex
        // syntax.
        init(StringHelper.newBuilder(StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg())
                .append("\\d_.,:;/])").toString())
                .append(verbalizer.numberToWords().getOrdinalPrefix())
                .append("\\-?(\\d+)").append(patternEnd)
                .toString()
        );
    }

    @Override
    public String replace(Matcher matcher, String text) {
        String digits = matcher.group(1);
        // Unlike the cardinal patterns, which pass true, this one builds its meta with false.
        MalayMetaNumber meta = new MalayMetaNumber(false);
        return verbalizer.verbalizeInteger(digits, meta);
    }
}
