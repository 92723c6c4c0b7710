/*
 * Verbalizes the symbols inside a matched expression by delegating to a CommonSymbolPatternApplier
 * built from the expression verbalizer. Matches shorter than two characters and runs of integers
 * joined by hyphens or brackets are returned untouched. Any IllegalArgumentException also keeps
 * the original text.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.common;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.common.AbstractExpressionVerbalizer;

import java.util.Objects;
import java.util.regex.Matcher;

public class CommonExpressionPatternApplier  extends AbstractPatternApplier {

    /**
     * Matches forms such as "12-34-56" or "+7 (495) 123-45-67": an optional plus, digits, then any
     * number of digit groups each optionally preceded by a bracket, a hyphen or single spaces.
     */
    public static final String HYPEN_SEPARATED_INTEGERS_REGEX = "\\+?\\d+(\\s?\\(?\\s?-?\\s?\\d+\\s?\\)?)*";
    public static final int MIN_LENGTH_TO_BE_CONSIDERED_AS_ARITHMETICAL_EXPRESSION = 2;
    public final CommonSymbolPatternApplier symbolPatternApplier;

    public CommonExpressionPatternApplier(Verbalizer verbalizerContext, AbstractExpressionVerbalizer expressionsVerbalizer) {
        super(verbalizerContext);
        symbolPatternApplier = new CommonSymbolPatternApplier(verbalizerContext, expressionsVerbalizer);
    }

    @Override
    public String replace(Matcher matcher, String replaceTo) {
        Objects.requireNonNull(matcher);
        Objects.requireNonNull(replaceTo);
        try {
            String matchedStr = matcher.group();
            if (matchedStr.isEmpty() || matchedStr.length() < MIN_LENGTH_TO_BE_CONSIDERED_AS_ARITHMETICAL_EXPRESSION ||
                // don't process hyphen separated integers
                matchedStr.matches(HYPEN_SEPARATED_INTEGERS_REGEX)
            ) {
                return matcher.group();
            }

            final String symbolReplaced = symbolPatternApplier.apply(matchedStr);
            // The symbol applier pads each verbalization with spaces, so whitespace runs are
            // collapsed and the ends trimmed.
            return symbolReplaced.replaceAll("\\s+", " ").trim();
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }
}
