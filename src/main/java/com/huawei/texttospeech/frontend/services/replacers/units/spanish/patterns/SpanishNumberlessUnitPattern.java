package com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.NumberlessUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.spanish.SpanishUnitEntity;

import java.util.Arrays;
import java.util.List;

/**
 * Simple unit pattern.
 * A numberless unit occurs when a known symbol unit is present in text, without a coefficient.
 * Such units processed separately from regular simple units in {@link SpanishSimpleUnitPattern}
 */
public class SpanishNumberlessUnitPattern extends NumberlessUnitPattern {
    public final SpanishVerbalizer spanishVerbalizer;

    public SpanishNumberlessUnitPattern(SpanishVerbalizer spanishVerbalizer) {
        super(spanishVerbalizer);
        this.spanishVerbalizer = spanishVerbalizer;
    }

    /**
     * Symbols listed here are not treated as numberless units. Many of them are ordinary words or
     * letters ("mi", "ha", "a.m.", "A") that would otherwise be misread in running text.
     */
    @Override
    public List<String> getExceptionList() {
        return Arrays.asList("mol", "litro", "hora", "mi",
                "año", "ha", "día", "semana", "mes",
                "TT", "in", "Pa", "A",
                "B", "b", "s",
                "C", "F", "am", "pm", "PP", "PV");
    }

    @Override
    public SpanishUnitEntity initializeUnitEntity(String unit, String unitCarrier, String suffix,
                                                  String degree, UnitType unitType) {
        return new SpanishUnitEntity(spanishVerbalizer, unit, unitCarrier, suffix, degree, unitType);
    }
}
