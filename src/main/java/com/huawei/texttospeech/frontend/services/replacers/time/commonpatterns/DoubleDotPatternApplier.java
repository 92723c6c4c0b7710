/*
 * Matches colon-separated clock times such as "14:30" or "14:30:15", optionally followed by an h,
 * hora or horas suffix, and verbalizes them.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class DoubleDotPatternApplier extends AbstractTimePatternApplier {
    public DoubleDotPatternApplier(final Verbalizer verbalizer) {
        super(verbalizer);
        // The lookbehind needs one preceding character that is not a digit, underscore, colon, dot
        // or one of allCharactersReg. A time at the very start of the text therefore has nothing
        // to look behind at and is not matched.
        final String regex = String.format(Locale.ENGLISH, "(?<=[^%s\\d_:\\.])(\\d{1,2}):\\s?(\\d{2})(:\\s?(\\d{2})?)?" +
                        "(\\s?h(|ora|oras))?%s",
                verbalizer.allCharactersReg(), verbalizer.standardPatternEnd());
        init(regex);
    }

    @Override
    public String replace(Matcher matcher, String target) {
        // Group 3 wraps the optional seconds, so the seconds digits are group 4. For "10:05:" the
        // seconds come out null.
        return verbalizeTimeMatch(matcher, 1, 2, 4);
    }
}
