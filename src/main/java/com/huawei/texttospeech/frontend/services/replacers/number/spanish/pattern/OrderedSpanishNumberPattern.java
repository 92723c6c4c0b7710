/*
 * Verbalizes numbers carrying an ordinal marker such as 1º, 2.ª or 3er. An optional following word
 * supplies the gender. Only the integer words and that word are returned, so the marker itself is
 * removed.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * The type Ordered spanish number pattern.
 *
 */
public class OrderedSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {
    /**
     * Instantiates new Ordered spanish number pattern.
     *
     * @param verbalizer SpanishVerbalizer
     */
    public OrderedSpanishNumberPattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        // Groups: 1 is the digits, 2 the marker after an optional dot, 3 the spaced word and 4 the
        // word alone.
        init(String.format(Locale.ROOT,
            "%s(\\d+)\\.?(º|°|ª|er|era)(\\s([%s]+))?%s",
            verbalizer.standardPatternStart(),
            verbalizer.allCharactersReg(),
            verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String sequence) {
        StringBuilder accumulator = new StringBuilder();
        // Group 4 decides the gender, and metaOf falls back to NEUTER when it is absent or is one
        // of the neuter auxiliary words. The meta flag is false here, whereas the dot applier
        // passes true.
        SpanishMetaNumber numberMeta = metaOf(matcher, 4, false);
        accumulator.append(verbalizer.verbalizeInteger(matcher.group(1), numberMeta));
        // The whole match, word included, is replaced, so the word must be appended again after
        // the number.
        if (matcher.group(4) != null) {
            accumulator.append(" ");
            accumulator.append(matcher.group(4));
        }

        return accumulator.toString();
    }
}
