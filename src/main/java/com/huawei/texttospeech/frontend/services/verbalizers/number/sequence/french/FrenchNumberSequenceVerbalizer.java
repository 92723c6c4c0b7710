/*
 * Binds the generic sequence reader to French by passing a FrenchNumberToWords converter and the
 * caller's pause choice to the base class. The base class does all the reading.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.french;

import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.AbstractNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.FrenchNumberToWords;

/**
 * French reading of a number sequence, one number after the other.
 */
public class FrenchNumberSequenceVerbalizer extends AbstractNumberSequenceVerbalizer<FrenchMetaNumber> {
    public FrenchNumberSequenceVerbalizer(FrenchNumberToWords numberToWords, boolean withPauses) {
        super(numberToWords, withPauses);
    }
}
