/*
 * Speaks a plain run of digits as a cardinal when it stands apart from letters and from number
 * punctuation. Patterns that run earlier in the pipeline have already handled runs in other
 * contexts.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Matcher;

public class IntegerCardinalPattern extends AbstractMalayNumberPatternApplier {
    public IntegerCardinalPattern(MalayVerbalizer verbalizer) {
        super(verbalizer);
        final String patternEnd = verbalizer.standardPatternEnd();
        // The lookbehind demands a preceding character, so digits at the very start of the text or
        // after a letter or . , : ; / are left for OthersPattern.
        init(StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg()).append("\\d_.,:;/])")
                .toString()
                + "(\\d+)"
                + patternEnd
        );
    }

    @Override
    public String replace(Matcher matcher, String text) {
        String digits = matcher.group(1);
        MalayMetaNumber meta = new MalayMetaNumber(true);
        return verbalizer.verbalizeInteger(digits, meta);
    }
}
