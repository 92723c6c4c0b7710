/*
 * Matches times written with letter units, such as "2h 15m" or "2h15m30s", and verbalizes them
 * through verbalizeTimeMatch.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class HourMinSecPatternApplier extends AbstractTimePatternApplier {
    public HourMinSecPatternApplier(final Verbalizer verbalizer) {
        super(verbalizer);
        final String regex = String.format(Locale.ENGLISH, "%s(\\d{1,2})h\\s?(\\d{1,2})m\\s?((\\d{1,2})s)?%s",
                verbalizer.standardPatternStart(), verbalizer.standardPatternEnd());
        init(regex);
    }

    @Override
    public String replace(Matcher matcher, String target) {
        // Group 3 wraps the optional seconds with their "s", so the digits are group 4. Minutes
        // are required, so "2h" alone does not match.
        return verbalizeTimeMatch(matcher, 1, 2, 4);
    }
}
