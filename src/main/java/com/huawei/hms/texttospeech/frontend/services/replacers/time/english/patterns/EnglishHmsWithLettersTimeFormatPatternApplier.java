/*
 * Verbalizes times written with unit letters, such as "2h30m" or "2h30m15s".
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishHmsWithLettersTimeFormatPatternApplier extends AbstractEnglishTimePatternApplier {

    public EnglishHmsWithLettersTimeFormatPatternApplier(EnglishVerbalizer verbalizer) {
        super(verbalizer);
        init(verbalizer.standardPatternStart() + "(\\d{1,2})h\\s?(\\d{1,2})m\\s?" +
                "((\\d{1,2})s)?" + verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher matcher, String input) {
        // Seconds come from group 4, which sits inside the optional group 3. "2h30m" passes null
        // seconds, and "2h30m15s" passes 2, 30 and 15.
        return verbalizeTimeMatch(matcher, 1, 2, 4);
    }
}
