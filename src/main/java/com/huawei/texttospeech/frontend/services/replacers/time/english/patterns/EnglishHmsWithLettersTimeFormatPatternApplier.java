/*
 * Matches English times written with letter units, such as "1h 20m" or "1h20m5s", using the same
 * regex shape as HourMinSecPatternApplier.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishHmsWithLettersTimeFormatPatternApplier extends AbstractEnglishTimePatternApplier {
    public EnglishHmsWithLettersTimeFormatPatternApplier(final EnglishVerbalizer verbalizer) {
        super(verbalizer);
        init(verbalizer.standardPatternStart() + "(\\d{1,2})h\\s?(\\d{1,2})m\\s?((\\d{1,2})s)?" + verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String target) {
        // Index 4 is the seconds digits inside optional group 3, so a missing seconds part reaches
        // the verbalizer as null.
        return verbalizeTimeMatch(matcher, 1, 2, 4);
    }
}
