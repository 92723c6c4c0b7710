/*
 * Verbalizes a Spanish time range such as 8:59 - 18:40 as de <start> a <end>, sending each end to
 * verbalizeTimeMatch.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.spanish.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Controls time replacement with double dot in a range like <em>8:59 - 18:40</em>
 */
public class DoubleDotRangePatternApplier extends AbstractTimePatternApplier {

    public DoubleDotRangePatternApplier(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        // Groups 1, 2 and 4 hold the start hour, minutes and optional seconds, and groups 5, 6 and
        // 8 hold the same for the end; groups 3 and 7 only wrap the optional seconds part. The
        // lookbehind needs a preceding character that is not a letter, digit, underscore, colon or
        // dot, so a match cannot start inside a word or a number.
        init(String.format(
                Locale.ENGLISH,
                "(?<=[^%s\\d_:\\.])(\\d{1,2}):\\s?(\\d{2})(:\\s?(\\d{2})?)?\\s?-\\s?(\\d{1,2}):\\s?(\\d{2})(:\\s?(\\d{2})?)?%s",
                verbalizer.allCharactersReg(),
                verbalizer.standardPatternEnd()
        ));
    }

    @Override
    public String replace(Matcher match, String lastTransformation) {
        StringBuilder sb = StringHelper.newBuilder("de ");
        // For 8:59 - 18:40 this passes groups 1=8 and 2=59 with a null group 4, then 5=18 and
        // 6=40, giving de, the first time, a, then the second time.
        sb.append(verbalizeTimeMatch(match, 1, 2, 4))
                .append(" a ")
                .append(verbalizeTimeMatch(match, 5, 6, 8));
        return sb.toString();
    }
}
