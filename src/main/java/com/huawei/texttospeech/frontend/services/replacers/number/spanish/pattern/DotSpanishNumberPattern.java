/*
 * Verbalizes numbers written with dots as thousands separators and an optional comma decimal part,
 * such as 1.234.567,89. An optional following word is kept, and its gender is used for the number.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.regex.Matcher;

/**
 * The type Dot spanish number pattern.
 *
 */
public class DotSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {
    /**
     * Instantiates new Dot spanish number pattern.
     *
     * @param verbalizer SpanishVerbalizer
     */
    public DotSpanishNumberPattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        // Groups: 1 is the dotted integer, 2 a single dot block, 3 and 4 the comma part and its
        // digits, 5 and 6 the spaced word and the word alone.
        String regex =
            StringHelper.newBuilder("(?<=\\W)(-?\\d{1,3}(\\.\\d{3})+)(\\,(\\d+))?(\\s([")
                .append(verbalizer.allCharactersReg())
                .append("]+))?(?=\\W)")
                .toString();
        init(regex);
    }

    @Override
    public String replace(Matcher matcher, String sequence) {
        String numberWithoutDots = matcher.group(1).replaceAll("\\.", "");
        // The word in group 6 serves both as the gender source and as the suffix that is appended
        // again. Example: "1.234 casas" becomes "1234", verbalized with the gender of "casas",
        // then " casas".
        return matchNumberPattern(matcher, numberWithoutDots, 4, 6, 6, true);
    }
}
