/*
 * Verbalizes a matched span that may hold intervals and symbols by running two helper appliers
 * over it in turn. The constructor builds a CommonSymbolPatternApplier, takes the interval applier
 * from the subclass, and builds an arithmetic regex from the subclass's number regex allowing up
 * to three nested bracket levels. replace skips short matches and pure arithmetic expressions,
 * rewrites intervals, then rewrites the remaining symbols, then normalizes spaces.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.common;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.common.ArithmeticalExpressionVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.common.SetExpressionVerbalizer;

import java.util.regex.Matcher;

public abstract class AbstractCommonAdvancedIntervalPatternApplier extends AbstractPatternApplier {
    /**
     * A match like "5%" (length 2) is returned unchanged, while "1-2" (length 3) is processed.
     */
    public static final int MIN_LENGTH_TO_BE_CONSIDERED_AS_AN_EXPRESSION = 3;
    public static final int MAX_NESTED_BRACKETS_LEVEL = 3;
    public AbstractCommonSimpleIntervalPatternApplier simpleIntervalPatternApplier;
    public final CommonSymbolPatternApplier symbolPatternApplier;
    public final String arithmeticalExpressionRegex;

    public AbstractCommonAdvancedIntervalPatternApplier(
        Verbalizer verbalizerContext,
        ArithmeticalExpressionVerbalizer expressionsVerbalizer,
        SetExpressionVerbalizer setExpressionVerbalizer
    ) {
        super(verbalizerContext);
        // Called from this constructor, so subclass implementations of both abstract methods run
        // before the subclass's own fields are initialized.
        final String digitRegex = getNumberRegex();
        this.symbolPatternApplier = new CommonSymbolPatternApplier(verbalizerContext, setExpressionVerbalizer);
        this.simpleIntervalPatternApplier = getSimpleIntervalPatternApplier(setExpressionVerbalizer);
        this.arithmeticalExpressionRegex = expressionsVerbalizer
            .getCommonArithmeticRegex(digitRegex, MAX_NESTED_BRACKETS_LEVEL);
    }

    public abstract AbstractCommonSimpleIntervalPatternApplier getSimpleIntervalPatternApplier(
        SetExpressionVerbalizer setExpressionVerbalizer
    );

    public abstract String getNumberRegex();

    @Override
    public String replace(Matcher matcher, String replaceTo) {
        try {
            String matchedStr = matcher.group();
            if (matchedStr.isEmpty() || matchedStr.length() < MIN_LENGTH_TO_BE_CONSIDERED_AS_AN_EXPRESSION ||
                // don't process arithmetical expressions, conversion to words is good for them
                matchedStr.matches(arithmeticalExpressionRegex)
            ) {
                return matcher.group();
            }
            TokenizedText tmp = new TokenizedText(matchedStr);
            // Intervals are rewritten first, so the symbol pass only sees what the interval pass
            // left.
            simpleIntervalPatternApplier.apply(tmp);
            final String symbolReplaced = symbolPatternApplier.apply(tmp.text);
            // The symbol applier pads each verbalization with spaces, so runs of whitespace are
            // collapsed and the ends trimmed.
            return symbolReplaced.replaceAll("\\s+", " ").trim();
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException from either pass leaves the match as it was.
            return matcher.group();
        }
    }
}
