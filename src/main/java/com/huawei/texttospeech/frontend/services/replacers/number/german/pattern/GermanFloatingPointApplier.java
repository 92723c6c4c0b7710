/*
 * Verbalizes numbers with a fractional part. The pattern splits a match into an optional signed
 * integer part and the digits after the verbalizer's floating point symbol, and replace hands both
 * strings, together with the verbalizer and the sequence verbalizer, to a
 * GermanComposedNumberEntity that produces the reading.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.number.pattern.AbstractFloatingPointApplier;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german.GermanComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * This applier verbalizes floating point numbers.
 */
public class GermanFloatingPointApplier extends AbstractFloatingPointApplier<GermanMetaNumber, GermanVerbalizer> {
    public static final GermanMetaNumber META = GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META;
    public static final int ENTITY_MATCHER_GROUP = 1;
    /**
     * Group 2 is "-?\d*", so it may be empty or just "-", as for a match that starts at the
     * separator; group 3 holds at least one digit after it. Group 1 covers the integer part and
     * the separator but not the fractional digits.
     */
    public static final int INT_GROUP = 2;
    public static final int FLOAT_GROUP = 3;

    public final GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer;
    public final GermanVerbalizer germanVerbalizer;

    /**
     * Constructor.
     *
     * @param germanVerbalizer               GermanVerbalizer
     * @param germanNumberSequenceVerbalizer NumberSequenceVerbalizer
     */
    public GermanFloatingPointApplier(GermanVerbalizer germanVerbalizer,
                                      GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer) {
        super(
                germanVerbalizer,
                new StringBuilder()
                        .append(germanVerbalizer.standardPatternStart())
                        .append("((-?\\d*)")
                        .append(germanVerbalizer.floatingPointSymbolReg())
                        .append(")(\\d+)")
                        .append(germanVerbalizer.standardPatternEnd())
                        .toString(),
                ENTITY_MATCHER_GROUP
        );
        // Fails at construction rather than at the first match when the sequence verbalizer is
        // missing.
        Objects.requireNonNull(germanNumberSequenceVerbalizer, "germanNumberSequenceVerbalizer should not be null");
        this.germanVerbalizer = germanVerbalizer;
        this.germanNumberSequenceVerbalizer = germanNumberSequenceVerbalizer;
    }

    @Override
    public GermanMetaNumber getContextMeta(TokenizedText tokenizedText, Matcher matcher) {
        // Every match gets the same non-quantifying meta, whatever the context.
        return META;
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber meta) {
        String intPart = matcher.group(INT_GROUP);
        String floatPart = matcher.group(FLOAT_GROUP);
        GermanComposedNumberEntity entity =
                new GermanComposedNumberEntity(
                        intPart,
                        floatPart,
                        germanVerbalizer,
                        germanNumberSequenceVerbalizer
                );
        // META is passed directly, so a different meta handed to replace has no effect.
        return entity.verbalize(META);
    }
}
