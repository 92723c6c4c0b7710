/*
 * Matches a plain hours:minutes time such as "9:05" and verbalizes it without an am/pm marker.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishTimeFormatPatternApplier extends AbstractEnglishTimePatternApplier {
    public EnglishTimeFormatPatternApplier(final EnglishVerbalizer verbalizer) {
        super(verbalizer);
        String regex = verbalizer.standardPatternStart() + "(\\d{1,2}):\\s?(\\d{2})" + verbalizer.standardPatternEnd();
        init(regex);
    }

    @Override
    public String replace(Matcher matcher, String target) {
        // Both groups are required, so minutes is never null here; "9:05" passes 9 and 5.
        return processTime(matcher, 1, 2);
    }
}
