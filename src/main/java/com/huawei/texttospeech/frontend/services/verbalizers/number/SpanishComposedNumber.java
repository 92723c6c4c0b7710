/*
 * Reads a composed number in Spanish through the held SpanishVerbalizer. verbalize picks the float
 * reading when a fractional part was given and the integer reading otherwise, and always passes
 * the same default meta.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number;

import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

/**
 * Composed number verbalized in Spanish
 *
 */
public class SpanishComposedNumber extends AbstractSelfVerbalizedComposedNumber {
    public final SpanishVerbalizer verbalizer;

    public SpanishComposedNumber(String integerPart, SpanishVerbalizer verbalizer) {
        super(integerPart);
        this.verbalizer = verbalizer;
    }

    public SpanishComposedNumber(String integerPart, String fractionalPart, SpanishVerbalizer verbalizer) {
        super(integerPart, fractionalPart);
        this.verbalizer = verbalizer;
    }

    @Override
    public String verbalize() {

        // A new meta is built on each call with true and neuter gender; the meta a caller passes
        // to verbalize(TokenMetaNumber) never reaches this point.
        final SpanishMetaNumber defaultMeta = new SpanishMetaNumber(true, GenderEuropean.NEUTER);

        // fractionalPart is null only when none was given, for example through the two-argument
        // constructor.
        if (this.fractionalPart != null) {
            return verbalizer.verbalizeFloat(getIntegerPart(), this.fractionalPart, defaultMeta);
        }

        return verbalizer.verbalizeInteger(getIntegerPart(), defaultMeta);
    }
}
