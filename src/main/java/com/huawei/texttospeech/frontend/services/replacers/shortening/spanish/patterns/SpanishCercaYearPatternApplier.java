/*
 * Rewrites "c." or "C." plus one whitespace character into "cerca de " when at least two digits
 * follow, as in a year.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.spanish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * "c." - Cerca de
 *
 */
public class SpanishCercaYearPatternApplier extends AbstractPatternApplier {

    /**
     * Creates a new SpanishCercaYearPatternApplier for Spanish
     *
     * @param verbalizer the verbalizer to use
     */
    public SpanishCercaYearPatternApplier(final Verbalizer verbalizer) {
        super(verbalizer);
        // The lookahead needs two digits and leaves them unconsumed, so "c. 1850" becomes "cerca
        // de 1850" while "c. 5" is left alone.
        super.init(String.format(Locale.ENGLISH, "%s[Cc]\\.\\s(?=\\d{2,4})", verbalizer.standardPatternStart()));
    }

    @Override
    public String replace(final Matcher matcher, final String completeText) {
        return "cerca de ";
    }
}
