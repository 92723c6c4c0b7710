/*
 * Builds the ordered chain of Spanish unit appliers that AbstractUnitReplacer keeps in
 * unitReplacePipeline. Every applier is constructed with the same SpanishVerbalizer, so all of
 * them share one verbalizer instance. The chain starts with geographic coordinates and temperature
 * ranges, places each range pattern ahead of its single-value counterpart, and ends with per-unit
 * forms and units written without any number.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.spanish;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns.SpanishComposedRangeUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns.SpanishComposedUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns.SpanishGeoCoordinatesPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns.SpanishNumberlessUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns.SpanishPerUnitPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns.SpanishSimpleRangeUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns.SpanishSimpleUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns.SpanishTemperatureOrOrdinalPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns.SpanishTemperaturePattern;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns.SpanishTemperatureRangePattern;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class SpanishUnitReplacer extends AbstractUnitReplacer<SpanishVerbalizer> {
    public SpanishUnitReplacer(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        // The ten appliers are stored in insertion order, so the sequence of add calls below fixes
        // the order held in unitReplacePipeline; swapping a range applier with its single-value
        // partner changes that order.
        List<PatternApplier> pipeline = new ArrayList<>();
        pipeline.add(new SpanishGeoCoordinatesPatternApplier(verbalizer));
        pipeline.add(new SpanishTemperatureRangePattern(verbalizer));
        pipeline.add(new SpanishTemperatureOrOrdinalPattern(verbalizer));
        pipeline.add(new SpanishTemperaturePattern(verbalizer));
        pipeline.add(new SpanishSimpleRangeUnitPattern(verbalizer));
        pipeline.add(new SpanishSimpleUnitPattern(verbalizer));
        pipeline.add(new SpanishComposedRangeUnitPattern(verbalizer));
        pipeline.add(new SpanishComposedUnitPattern(verbalizer));
        pipeline.add(new SpanishPerUnitPatternApplier(verbalizer));
        pipeline.add(new SpanishNumberlessUnitPattern(verbalizer));

        // The inherited field is replaced only once the whole list is built, so it never refers to
        // a partly filled pipeline.
        unitReplacePipeline = pipeline;
    }
}
