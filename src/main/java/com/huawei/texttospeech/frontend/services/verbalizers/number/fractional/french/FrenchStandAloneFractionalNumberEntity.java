/*
 * Speaks a French fraction in the form "numerator sur denominator". Both parts are verbalized with
 * metadata derived from the caller's token with the stand-alone flag set. The superclass receives
 * Integer.MAX_VALUE as its bound, so in practice only denominators of 1 or less, plus MAX_VALUE
 * itself, are rejected.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.fractional.french;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.french.FrenchComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.fractional.AbstractComposedFractionalNumberEntityWithMeta;

public class FrenchStandAloneFractionalNumberEntity
    extends AbstractComposedFractionalNumberEntityWithMeta<FrenchMetaNumber> {
    public static final String OVER_WORD = "sur";
    /**
     * These fields hide the superclass fields of the same name. They refer to the same objects but
     * are typed as French entities, so verbalize can pass FrenchMetaNumber to them.
     */
    public final FrenchComposedNumberEntity numerator;
    public final FrenchComposedNumberEntity denominator;

    public FrenchStandAloneFractionalNumberEntity(FrenchComposedNumberEntity numerator,
        FrenchComposedNumberEntity denominator) {
        super(numerator, denominator, Integer.MAX_VALUE);
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public String verbalize(final FrenchMetaNumber token) {
        final StringBuilder sb = new StringBuilder();
        // The same stand-alone metadata is used for both the numerator and the denominator.
        FrenchMetaNumber numberTokenMeta = token.withIsStandAlone(true);

        final String verbalizedNumerator = numerator.verbalize(numberTokenMeta);
        final String verbalizedDenominator = denominator.verbalize(numberTokenMeta);
        // The four strings passed to appendFour are the block-contraction marker, a space, the
        // numerator words, and a space. After them come "sur", a space, and the denominator words.
        StringHelper.appendFour(sb, " |__BLOCK_CONTRACTION__| ", " ",
            verbalizedNumerator, " ")
            .append(OVER_WORD).append(" ").append(verbalizedDenominator);

        return sb.toString();
    }
}
