package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.regex.Matcher;

/**
 * The type Floating point spanish number pattern.
 *
 */
public class FloatingPointSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {
    /**
     * Instantiates new Floating point spanish number pattern.
     *
     * @param verbalizer SpanishVerbalizer
     */
    public FloatingPointSpanishNumberPattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        // Group 1 may be empty, as in ".5", so verbalizeFloat can receive an empty integer part;
        // the lookbehind keeps a match from starting inside another number or punctuation run.
        init("(?<=[^\\.\\,\\:\\;\\d])((-\\d)?\\d*)(\\.|\\,)(\\d+)");
    }

    @Override
    public String replace(Matcher matcher, String sequence) {
        // Group 3 is the separator, either '.' or ','; both are read the same way.
        String integer = matcher.group(1);
        String fractional = matcher.group(4);
        return verbalizer.verbalizeFloat(integer, fractional, DEFAULT_NUMBER_META);
    }
}
