/*
 * Gives PerUnitPatternApplier its Spanish unit entity for per-unit forms.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.PerUnitPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.spanish.SpanishUnitEntity;

import java.util.Objects;

public class SpanishPerUnitPatternApplier extends PerUnitPatternApplier {
    public final SpanishVerbalizer spanishVerbalizer;

    public SpanishPerUnitPatternApplier(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        this.spanishVerbalizer = Objects.requireNonNull(verbalizer);
    }

    @Override
    public CommonUnitEntity initializeUnitEntity(String num, String denom, String integer, String fraction) {
        // Per-unit matches have no additive parts, so both additive slots are null. The numerator,
        // denominator and value pieces pass straight through, tagged UnitType.PER_DENOMINATORS.
        return new SpanishUnitEntity(spanishVerbalizer, null, null, num, denom, integer, fraction, UnitType.PER_DENOMINATORS);
    }
}
