/*
 * Reads a German decimal number. The integer part goes through numberToWords with a meta derived
 * from the caller's meta. If there is a fraction, the floating-point word follows, and then the
 * fraction, read by the GermanNumberSequenceVerbalizer. The limit here is 1, so every fraction
 * goes through the sequence verbalizer, including a single digit. parseFromString lets
 * germanVerbalizer.parseFloat split raw text before construction.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german;

import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.AbstractComposedNumberEntityWithMeta;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.Objects;

public class GermanComposedNumberEntity
        extends AbstractComposedNumberEntityWithMeta<GermanMetaNumber> {
    /**
     * Passed as the limit when the fraction's sequence entity is built.
     */
    public static final int MAX_STRING_LENGTH_NOT_TO_SPLIT = 1;

    public final GermanVerbalizer germanVerbalizer;

    public final GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer;

    public GermanComposedNumberEntity(String integerPart, GermanVerbalizer germanVerbalizer,
            GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer) {
        super(integerPart);
        this.germanVerbalizer = germanVerbalizer;
        this.germanNumberSequenceVerbalizer = germanNumberSequenceVerbalizer;
    }

    /**
     * Only the two parts are copied, so the cached values are computed again from the strings on
     * first use.
     */
    public static GermanComposedNumberEntity parseFromString(String str,
            GermanVerbalizer germanVerbalizer,
            GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer) {
        ComposedNumber parsed = germanVerbalizer.parseFloat(str);

        return new GermanComposedNumberEntity(
                parsed.getIntegerPart(), parsed.getFractionalPart(), germanVerbalizer,
                germanNumberSequenceVerbalizer);
    }

    @Override
    public String verbalize(GermanMetaNumber meta) {
        StringBuilder sb = new StringBuilder();
        // The last flag is true only when there is no fraction and the caller's meta is
        // quantifying. For example, "3" with a quantifying meta gives true, and "3,5" gives false.
        GermanMetaNumber meta1 =
                GermanMetaNumber.createMeta(meta, true,
                        getFractionalPart() == null && meta.isQuantifyingNumber());
        // integerValue parses integerPart with the spaces removed and caches the result;
        // non-numeric text throws NumberFormatException.
        sb.append(germanVerbalizer.numberToWords().convert(integerValue(), meta1));

        String floatingPointWord = germanVerbalizer.floatingPointWord();

        if (getFractionalPart() != null) {
            CommonNumberSequenceEntity commonNumberSequenceEntity = CommonNumberSequenceEntity
                    .createEntityFromString(
                            getFractionalPart(), 1, EndOrBeginning.BEGINNING,
                            MAX_STRING_LENGTH_NOT_TO_SPLIT);
            // The fraction is read with the caller's original meta, not with meta1.
            String afterComaVerbalized = germanNumberSequenceVerbalizer
                    .verbalize(commonNumberSequenceEntity, meta);
            // An empty sequence reading leaves only the integer part, with no floating-point word
            // after it.
            if (!"".equals(afterComaVerbalized)) {
                sb.append(" ").append(floatingPointWord).append(" ").append(afterComaVerbalized);
            }
        }
        return sb.toString();
    }

    public GermanComposedNumberEntity(String integerPart, String fractionalPart,
            GermanVerbalizer germanVerbalizer,
            GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer) {
        super(integerPart, fractionalPart);
        this.germanVerbalizer = germanVerbalizer;
        this.germanNumberSequenceVerbalizer = germanNumberSequenceVerbalizer;
    }

    public GermanComposedNumberEntity(ComposedNumber composedNumber,
            GermanVerbalizer germanVerbalizer,
            GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer) {
        super(composedNumber.getIntegerPart(), composedNumber.getFractionalPart());
        this.germanVerbalizer = germanVerbalizer;

        // Only this constructor rejects a null sequence verbalizer; the other constructors take it
        // as given, yet any fraction needs it.
        Objects.requireNonNull(germanNumberSequenceVerbalizer,
                "GermanNumberSequenceVerbalizer should not be null");

        this.germanNumberSequenceVerbalizer = germanNumberSequenceVerbalizer;
    }
}
