/*
 * Builds the Spanish unit entity for composed-unit matches. Before building it, an additive part
 * is merged into the numerator or denominator when findComposed reports that the pair forms one
 * unit. The numerator side and the denominator side are decided independently, and the resulting
 * pieces go unchanged into a SpanishUnitEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.ComposedUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.spanish.SpanishUnitEntity;

import java.util.Objects;

public class SpanishComposedUnitPattern extends ComposedUnitPattern {
    public final SpanishVerbalizer spanishVerbalizer;

    public SpanishComposedUnitPattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        this.spanishVerbalizer = Objects.requireNonNull(verbalizer);
    }

    @Override
    public SpanishUnitEntity initializeUnitEntity(String additiveNumerator, String additiveDenominator,
                                                  String numerator, String denominator,
                                                  String integerValue, String decimalValue) {
        // Start from the matched pieces as they are; each side is rewritten only if its own
        // findComposed check passes.
        String finalNumerator = numerator;
        String finalAdditive = additiveNumerator;
        String finalDenominator = denominator;
        String finalAdditiveDenominator = additiveDenominator;

        if (findComposed(additiveNumerator, numerator)) { // if all is composed unit: "mbit/s"
            // The joined string replaces the numerator and the additive slot becomes null, so the
            // entity sees one unit instead of two separate parts.
            finalNumerator = StringHelper.concat(additiveNumerator, numerator);
            finalAdditive = null;
        }
        // The same merge is applied to the denominator side, whatever the numerator check
        // returned.
        if (findComposed(additiveDenominator, denominator)) {
            finalDenominator = StringHelper.concat(additiveDenominator, denominator);
            finalAdditiveDenominator = null;
        }
        return new SpanishUnitEntity(spanishVerbalizer, finalAdditive, finalAdditiveDenominator,
                finalNumerator, finalDenominator,
                integerValue, decimalValue);
    }
}
