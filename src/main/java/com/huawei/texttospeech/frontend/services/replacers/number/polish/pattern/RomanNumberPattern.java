/*
 * Matches upper-case Roman numerals between the verbalizer's standard boundaries. It passes the
 * whole matcher and the full input text to PolishVerbalizer.verbalizeRomanInContext, so the
 * verbalizer can inspect the words around the match. The pattern has no capturing group of its
 * own.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Reads Roman numerals as Polish ordinals in the form their context asks for ("Jan Paweł II" as
 * "Jan Paweł drugi", "w XX wieku" as "w dwudziestym wieku"). A single I, V, X or L is read only
 * where the context predicts an ordinal; PolishVerbalizer.verbalizeRomanInContext decides that.
 */
public class RomanNumberPattern extends AbstractPolishNumberPatternApplier {
    public RomanNumberPattern(PolishVerbalizer verbalizer) {
        super(verbalizer);
        // Two or more Roman letters, or one of the four that verbalizeRomanInContext checks
        // against its context; lone C, D and M are left as letters.
        init(String.format(Locale.ROOT,
                "%s(?=[MDCLXVI]{2,}|[IVXL](?![MDCLXVI]))"
                        + "M{0,4}(?:C[MD]|D?C{0,3})(?:X[CL]|L?X{0,3})(?:I[XV]|V?I{0,3})%s",
                verbalizer.standardPatternStart(), verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String input) {
        // Fails at once on a null matcher, before the verbalizer reads its groups.
        Objects.requireNonNull(matcher);
        return verbalizer.verbalizeRomanInContext(matcher, input);
    }
}
