/*
 * Binds the generic sequence reader to German by passing a GermanNumberToWords converter and the
 * caller's pause choice to the base class. The base class does all the reading.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german;

import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.AbstractNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.GermanNumberToWords;

/**
 * German reading of a number sequence, one number after the other.
 */
public class GermanNumberSequenceVerbalizer extends AbstractNumberSequenceVerbalizer<GermanMetaNumber> {
    public GermanNumberSequenceVerbalizer(GermanNumberToWords numberToWords, boolean withPauses) {
        super(numberToWords, withPauses);
    }
}
