/*
 * Matches colon-separated times that include seconds, such as "10:15:30", and verbalizes them
 * through verbalizeTimeMatch.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishHmsTimeFormatPatternApplier extends AbstractEnglishTimePatternApplier {
    public EnglishHmsTimeFormatPatternApplier(final EnglishVerbalizer verbalizer) {
        super(verbalizer);
        // Seconds are required here, so "10:15" is left for the plain time applier later in the
        // pipeline.
        String regex = verbalizer.standardPatternStart() +"(\\d{1,2}):\\s?(\\d{2})((:)\\s?(\\d{2}))"
                + verbalizer.standardPatternEnd();
        init(regex);
    }

    @Override
    public String replace(Matcher matcher, String target) {
        // Group 3 wraps the colon and seconds and group 4 is the colon itself, hence seconds at
        // index 5.
        return verbalizeTimeMatch(matcher, 1, 2, 5);
    }
}
