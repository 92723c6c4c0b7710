package com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.SimpleUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.spanish.SpanishUnitEntity;

import java.util.Objects;

/**
 * Simple unit pattern.
 * Simple units can occur with or without number before it and justify single value
 * Units carriers, i.e. power or time unit handle in {@link SpanishComposedUnitPattern}
 */
public class SpanishSimpleUnitPattern extends SimpleUnitPattern {
    /**
     * Delegates matching to the base class; only the Spanish entity type is supplied here.
     */
    public final SpanishVerbalizer spanishVerbalizer;

    public SpanishSimpleUnitPattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        this.spanishVerbalizer = Objects.requireNonNull(verbalizer);
    }

    @Override
    public SpanishUnitEntity initializeUnitEntity(String integerValue, String decimalValue,
                                                  String unit) {
        return new SpanishUnitEntity(spanishVerbalizer, integerValue, decimalValue, unit);
    }
}
