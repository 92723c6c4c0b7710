/*
 * Verbalizes a range of two hh:mm times joined by a hyphen as "X to Y".
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishTimeRangeFormatPatternApplier extends AbstractEnglishTimePatternApplier {

    public EnglishTimeRangeFormatPatternApplier(EnglishVerbalizer verbalizer) {
        super(verbalizer);
        init(verbalizer.standardPatternStart() + "(\\d{1,2}):\\s?(\\d{2})\\s?-\\s?(\\d{1,2}):\\s?(\\d{2})"
                + verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher matcher, String input) {
        // If either end fails to parse, that side becomes the whole matched range text, while the
        // other side is still verbalized.
        return processTime(matcher, 1, 2) + RANGE_WORD + processTime(matcher, 3, 4);
    }
}
