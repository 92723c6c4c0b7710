/*
 * Turns a run of digits that follows a character from the verbalizer's character class and one
 * separator (hyphen, dot, quote or underscore) into Spanish words, dropping the separator.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * The type Code spanish number pattern.
 *
 */
public class CodeSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {
    /**
     * Instantiates new Code spanish number pattern.
     *
     * @param verbalizer SpanishVerbalizer
     */
    public CodeSpanishNumberPattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        // Only the digits are captured in group 1; the separator is part of the match, so it
        // disappears from the output.
        init(String.format(Locale.ENGLISH,
            "(?<=[%s])[\\-\\.\\'\"_](\\d+)%s",
            verbalizer.allCharactersReg(),
            verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String sequence) {
        // A leading space keeps the number words apart from the preceding characters. The digits
        // are read as an integer with neutral default meta.
        return StringHelper.newBuilder(" ")
            .append(verbalizer.verbalizeInteger(matcher.group(1), DEFAULT_NUMBER_META)).toString();
    }
}
