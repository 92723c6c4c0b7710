/*
 * Spanish binding of the generic sequence reader. Unlike the French and German ones it offers no
 * pause choice and always passes false, so numbers are joined by single spaces.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.spanish;

import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.AbstractNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.SpanishNumberToWords;

/**
 * Spanish reading of a number sequence, one number after the other.
 */
public class SpanishNumberSequenceVerbalizer extends AbstractNumberSequenceVerbalizer<SpanishMetaNumber> {
    public SpanishNumberSequenceVerbalizer(SpanishNumberToWords numberToWords) {
        super(numberToWords, false);
    }
}
