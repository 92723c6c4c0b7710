/*
 * Verbalizes a time written with a dot and followed by hora or horas, such as 17.40 hora, through
 * verbalizeTimeMatch.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.spanish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Controls time replacement with single dot like <em>17.40 hora</em>.
 */
public class SingleDotPatternApplier extends AbstractTimePatternApplier {

    public SingleDotPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
        init(String.format(
                Locale.ENGLISH,
                "%s(\\d{1,2})\\.(\\d{2})\\s?(hora|horas)%s",
                verbalizer.standardPatternStart(),
                verbalizer.standardPatternEnd()
        ));
    }

    @Override
    public String replace(Matcher match, String lastTransformation) {
        // The pattern has no seconds group, so -1 is passed as the seconds index; for 17.40 horas
        // the hour is group 1 (17) and the minutes are group 2 (40).
        return verbalizeTimeMatch(match, 1, 2, -1);
    }
}
