/*
 * Reads a French decimal number: first the integer part through numberToWords with the caller's
 * meta, then, if there is a fraction, the floating-point word followed by the fraction. Fractions
 * of up to three digits are read as one number, with each leading zero spoken on its own. Longer
 * fractions are wrapped in a CommonNumberSequenceEntity and read by the
 * FrenchNumberSequenceVerbalizer.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.french;

import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.AbstractComposedNumberEntityWithMeta;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.french.FrenchNumberSequenceVerbalizer;

import java.util.Objects;

public class FrenchComposedNumberEntity
        extends AbstractComposedNumberEntityWithMeta<FrenchMetaNumber> {
    /**
     * This is the longest fraction read as a single number, and it is also the limit handed to the
     * sequence entity for longer fractions.
     */
    public static final int MAX_STRING_LENGTH_NOT_TO_SPLIT = 3;

    public final FrenchVerbalizer frenchVerbalizer;

    public FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer;

    /**
     * Leaves the sequence verbalizer null; this is fine here because this constructor sets no
     * fraction.
     */
    public FrenchComposedNumberEntity(String integerPart, FrenchVerbalizer frenchVerbalizer) {
        super(integerPart);
        this.frenchVerbalizer = frenchVerbalizer;
        this.frenchNumberSequenceVerbalizer = null;
    }

    @Override
    public String verbalize(FrenchMetaNumber meta) {
        StringBuilder sb = new StringBuilder();
        // integerValue parses integerPart with the spaces removed and caches the result;
        // non-numeric text throws NumberFormatException.
        sb.append(frenchVerbalizer.numberToWords().convert(integerValue(), meta));

        String floatingPointWord = frenchVerbalizer.floatingPointWord();

        if (null != getFractionalPart()) {
            String afterComaVerbalized;
            // For example, "1234" has 4 digits, which is more than 3, so it is read as a sequence,
            // while "25" is read as the number 25.
            if (getFractionalPart().length() > MAX_STRING_LENGTH_NOT_TO_SPLIT) {
                CommonNumberSequenceEntity commonNumberSequenceEntity = CommonNumberSequenceEntity
                        .createEntityFromString(
                                getFractionalPart(), 1, EndOrBeginning.BEGINNING,
                                MAX_STRING_LENGTH_NOT_TO_SPLIT);
                // Requires frenchNumberSequenceVerbalizer to be set, which only the copy and
                // four-argument constructors do.
                afterComaVerbalized = frenchNumberSequenceVerbalizer
                        .verbalize(commonNumberSequenceEntity, meta);
            } else {
                // Each leading zero is read as its own word, so "05" is not read the same as "5".
                String fractionalPart = getFractionalPart();
                StringBuilder fractionalWords = new StringBuilder();
                int firstDigit = 0;
                // The loop stops before the last character, so at least one digit is always left
                // to parse. For "005" it emits two zero words and then reads 5; for "000" it emits
                // two zero words and then parses "0". An empty fraction skips the loop and
                // parseLong("") throws.
                while (firstDigit < fractionalPart.length() - 1 && fractionalPart.charAt(firstDigit) == '0') {
                    fractionalWords.append(frenchVerbalizer.numberToWords().convert(0L, meta)).append(" ");
                    firstDigit++;
                }
                afterComaVerbalized = fractionalWords.append(frenchVerbalizer.numberToWords()
                        .convert(Long.parseLong(fractionalPart.substring(firstDigit)), meta)).toString();
            }
            // An empty result leaves only the integer reading, with no floating-point word after
            // it.
            if (!"".equals(afterComaVerbalized)) {
                sb.append(" ").append(floatingPointWord).append(" ").append(afterComaVerbalized);
            }
        }
        return sb.toString();
    }

    public FrenchComposedNumberEntity(ComposedNumber composedNumber,
            FrenchVerbalizer frenchVerbalizer) {
        super(composedNumber.getIntegerPart(), composedNumber.getFractionalPart());

        this.frenchVerbalizer = frenchVerbalizer;
        // The copied number may have a fraction longer than three digits, which is read as a
        // sequence, so a sequence verbalizer is made over the verbalizer's number reader.
        this.frenchNumberSequenceVerbalizer = new FrenchNumberSequenceVerbalizer(frenchVerbalizer.numberToWords(), false);
    }

    /**
     * Unlike the constructor below, this one does not check the sequence verbalizer, so a null
     * value fails only when a long fraction is read.
     */
    public FrenchComposedNumberEntity(String integerPart, String fractionalPart,
            FrenchVerbalizer frenchVerbalizer,
            FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer) {
        super(integerPart, fractionalPart);
        this.frenchVerbalizer = frenchVerbalizer;
        this.frenchNumberSequenceVerbalizer = frenchNumberSequenceVerbalizer;
    }

    public FrenchComposedNumberEntity(ComposedNumber composedNumber,
            FrenchVerbalizer frenchVerbalizer,
            FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer) {
        super(composedNumber.getIntegerPart(), composedNumber.getFractionalPart());

        this.frenchVerbalizer = frenchVerbalizer;

        // A null sequence verbalizer is rejected at construction instead of when a long fraction
        // is first read.
        Objects
                .requireNonNull(frenchNumberSequenceVerbalizer,
                        "frenchNumberSequenceVerbalizer should not be null");
        this.frenchNumberSequenceVerbalizer = frenchNumberSequenceVerbalizer;
    }
}
