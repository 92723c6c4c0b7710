/*
 * Rewrites hyphenated digit ranges such as "20-30", optionally followed by a word, into spoken
 * form. The constructor compiles the regex once through init, and replace then hands each match's
 * group indices to the inherited matchRangeNumberPattern.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Pattern for numeric ranges (i.e. 20-30).
 *
 */
public class RangeSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {

    /**
     * Constructor method which sets pattern of regex.
     *
     * @param spanishVerbalizer spanishVerbalizer.
     */
    public RangeSpanishNumberPattern(SpanishVerbalizer spanishVerbalizer) {
        super(spanishVerbalizer);
        // The lookbehind and lookahead stop a match that is glued to letters, digits, '_' or '-',
        // and the lookahead also rejects a following '@'. Group 1 is the first number, group 2 the
        // second, and group 4 the trailing word without the space that group 3 includes.
        init(String.format(Locale.ENGLISH, "%s(\\d+)\\-(\\d+)(\\s([%s]+))?%s",
            String.format(Locale.ROOT, "(?<=[^%s\\d_\\-]|^)",
                     spanishVerbalizer.allCharactersReg()),
                     spanishVerbalizer.allCharactersReg(),
                     String.format(Locale.ROOT, "(?=[^%s@\\d_\\-]|$)",
                         spanishVerbalizer.allCharactersReg())));
    }

    @Override
    public String replace(Matcher numberMatcher, String inputText) {
        // The trailing word's group 4 is passed in both word-related slots.
        return matchRangeNumberPattern(numberMatcher, 1, 2, 4, 4, true);
    }
}
