/*
 * Verbalizes a single hh:mm clock time and allows a space after the colon.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishTimeFormatPatternApplier extends AbstractEnglishTimePatternApplier {

    public EnglishTimeFormatPatternApplier(EnglishVerbalizer verbalizer) {
        super(verbalizer);
        init(verbalizer.standardPatternStart() +
                "(\\d{1,2}):\\s?(\\d{2})" +
                verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher matcher, String input) {
        // Both groups always take part here, so the minutes are never null. "7: 05" passes 7 and
        // 5.
        return processTime(matcher, 1, 2);
    }
}
