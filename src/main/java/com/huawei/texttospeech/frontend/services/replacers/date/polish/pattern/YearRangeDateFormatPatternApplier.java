/*
 * Speaks spans of two three- or four-digit years joined by a hyphen, a double hyphen or an en
 * dash, delegating the result to processRange.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * year range
 */
public class YearRangeDateFormatPatternApplier extends AbstractPolishDatePatternApplier {

    public YearRangeDateFormatPatternApplier(PolishVerbalizer verbalizer, int patternCategory, Calendar fixedDate) {
        super(verbalizer, patternCategory, fixedDate);

        // One optional whitespace is allowed on each side of the dash, so "1990 – 2000" and
        // "1990-2000" both match.
        init(StringHelper.newBuilder("(\\d{3,4})\\s?(?:-{1,2}|\u2013)\\s?" +
                "(\\d{3,4})").append(verbalizer.standardPatternEnd()).toString());
    }

    @Override
    public String replace(Matcher matcher, String inputStr) {
        // Both groups hold only digits, so parseInt gets well-formed input. A span such as
        // 2000-1990 stays unchanged via processRange.
        return processRange(matcher, Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
    }
}
