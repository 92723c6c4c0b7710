/*
 * Verbalizes a German fraction, using GermanFractionInflector to inflect the words. The fraction
 * 1/2 is handled as a special case by the inflector alone. Otherwise the numerator is verbalized
 * with neuter metadata. The denominator keeps the caller's gender and other features but takes its
 * grammatical number from the numerator's value. Each part is passed through the inflector, and
 * the two are joined with spaces.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.fractional.german;

import com.huawei.texttospeech.frontend.services.grammar.german.GermanFractionInflector;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german.GermanComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.fractional.AbstractComposedFractionalNumberEntityWithMeta;

public class GermanFractionalNumberEntityWithMeta extends AbstractComposedFractionalNumberEntityWithMeta<GermanMetaNumber> {
    /**
     * Together with a numerator of 1, this is the single case sent straight to the inflector.
     */
    public final static int DEFAULT_DENOMINATOR = 2;

    /**
     * These fields hide the superclass fields but refer to the same objects, typed as German
     * entities so they accept GermanMetaNumber.
     */
    public final GermanComposedNumberEntity numerator;
    public final GermanComposedNumberEntity denominator;

    public GermanFractionalNumberEntityWithMeta(GermanComposedNumberEntity numerator,
                                                GermanComposedNumberEntity denominator) {
        // With Integer.MAX_VALUE as the bound, only denominators of 1 or less, or MAX_VALUE
        // itself, throw.
        super(numerator, denominator, Integer.MAX_VALUE);

        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public String verbalize(GermanMetaNumber token) {

        // A new inflector is built on each call from the two integer values.
        GermanFractionInflector inflector = new GermanFractionInflector(numerator.integerValue(), denominator.integerValue());

        // Only exactly 1/2 takes this path. Both 1/3 and 3/2 take the general path below.
        if (numerator.integerValue() == 1L && denominator.integerValue() == DEFAULT_DENOMINATOR) {
            return inflector.getInflectedForm("", token);
        }

        // Gender is forced to neuter, and the grammatical number is derived from the numerator's
        // value. Case and definiteness are copied from the caller's token.
        final GermanMetaNumber tokenMetaNominativeNeuter = new GermanMetaNumber(
            true,
            GramNumberEuropean.fromInteger(numerator.integerValue()),
            GenderEuropean.NEUTER,
            token.getCase(),
            token.getDefiniteness(),
            true);

        final String verbalizedNumerator = numerator.verbalize(tokenMetaNominativeNeuter);

        // This keeps the token's cardinal flag, gender and quantifying flag, but swaps in the
        // numerator-derived grammatical number so the denominator word follows the numerator's
        // count.
        final GermanMetaNumber tokenMetaWithProperNumber = new GermanMetaNumber(
            token.isCardinal(),
            GramNumberEuropean.fromInteger(numerator.integerValue()),
            token.gender(),
            token.getCase(),
            token.getDefiniteness(),
            token.isQuantifyingNumber());

        final String verbalizedDenominator = denominator.verbalize(tokenMetaWithProperNumber);

        StringBuilder stringBuilderResult = new StringBuilder();

        // The inflector's boolean argument is false for the numerator and true for the
        // denominator. This output starts with a space, unlike the 1/2 branch.
        stringBuilderResult.append(" ").
            append(inflector.getInflectedForm(verbalizedNumerator, false, tokenMetaNominativeNeuter)).
            append(" ").
            append(inflector.getInflectedForm(verbalizedDenominator, true, tokenMetaWithProperNumber));

        return stringBuilderResult.toString();
    }
}
