/*
 * Reads a temperature in Spanish. The sign is kept apart from the digits and spoken as a trailing
 * " bajo cero" for NEGATIVE values rather than as a leading word.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number;

import com.huawei.hms.mlkit.tts.core.Sign;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

/**
 * Temperature number type
 *
 */
public class SpanishTemperatureComposedNumber extends SpanishComposedNumber {

    public Sign sign;

    public SpanishTemperatureComposedNumber(String integerPart, String fractionalPart, Sign sign,
            SpanishVerbalizer verbalizer) {
        super(integerPart, fractionalPart, verbalizer);
        this.sign = sign;
    }


    @Override
    public String verbalize() {
        // sign must be non-null, because calling equals on a null sign throws
        // NullPointerException.
        if (this.sign.equals(Sign.NEGATIVE)) {
            return new StringBuilder(super.verbalize()).append(" bajo cero").toString();
        } else {
            return super.verbalize();
        }
    }
}
