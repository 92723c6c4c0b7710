/*
 * Matches times with a dotted fraction, such as "3:45.120 minutes", and verbalizes them with
 * verbalizeMinutes.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishMsmsTimeFormatPatternApplier extends AbstractEnglishTimePatternApplier {

    public EnglishMsmsTimeFormatPatternApplier(final EnglishVerbalizer verbalizer) {
        super(verbalizer);
        String regex = verbalizer.standardPatternStart() + "(\\d{1,2}):\\s?(\\d{2})\\.\\s?(\\d{2,3})\\s?" +
                "(mins|minutes|)" + verbalizer.standardPatternEnd();
        init(regex);
    }

    @Override
    public String replace(Matcher matcher, String target) {
        // For "3:45.120" this passes 3, 45 and 120 as hours, minutes and seconds in
        // processMinTime's terms.
        return processMinTime(matcher, 1, 2, 3);
    }
}
