package com.huawei.texttospeech.frontend.services.replacers.shortening.spanish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.shortening.patterns.AbstractRomanNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.regex.Matcher;

/**
 *
 * "D." before a capitalized word - don
 *
 */
public class SpanishDonPatternApplier extends AbstractRomanNumberPatternApplier {

    /**
     * Creates a new SpanishDonPatternApplier for Spanish
     *
     * @param verbalizer the verbalizer to use
     */
    public SpanishDonPatternApplier(final SpanishVerbalizer verbalizer) {
        super(verbalizer);
        super.init(initializePattern());
    }

    /**
     * initialize Spanish Don Pattern.
     * @return String returns Pattern
     */
    private String initializePattern() {
        // The lookbehind needs a non-word character before "D", so "D" cannot start a text; the
        // dot is optional and the lookahead keeps the capital letter.
        return "(?<=\\W)D\\.?\\s(?=[A-Z])";
    }

    @Override
    public String replace(final Matcher matcher, final String completeText) {
        // The trailing space replaces the consumed whitespace so the following name stays
        // separated.
        return "don ";
    }
}
