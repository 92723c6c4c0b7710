/*
 * Assembles the ordered list of pattern appliers that this German unit replacer keeps in
 * unitReplacePipeline. Every applier gets the same verbalizer. Only the range, simple, composed,
 * per-unit and numberless appliers also get the gender annotator. The order is coordinates,
 * inches, arterial tension, then simple range, simple, composed range, composed, composed hyphen,
 * per-unit, numberless per-unit and numberless. Within each family, the range form is listed
 * before the single-value form.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german;

import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.german.patterns.GermanCoordinatesDirectionAfterRangePatternRange;
import com.huawei.texttospeech.frontend.services.replacers.units.german.patterns.GermanCoordinatesDirectionBeforeRangePatternRange;
import com.huawei.texttospeech.frontend.services.replacers.units.german.patterns.GermanGeoCoordinatesAfterPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.german.patterns.GermanGeoCoordinatesBeforePattern;
import com.huawei.texttospeech.frontend.services.replacers.units.german.patterns.GermanInchesPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.units.german.patterns.arterialtension.GermanArterialTensionPrefixPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.german.patterns.arterialtension.GermanArterialTensionSuffixPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * GermanUnitReplacer
 */
public class GermanUnitReplacer extends AbstractUnitReplacer<GermanVerbalizer> {
    public GermanUnitReplacer(GermanVerbalizer verbalizer,
                              GermanGenderAnnotator genderAnnotator,
                              GermanNumberSequenceVerbalizer sequenceVerbalizer) {
        super(verbalizer);
        // A new list is built for each instance, so two replacers never share the same list
        // object.
        List<PatternApplier> pipeline = new ArrayList<>();
        // The coordinate appliers get only the verbalizer and the sequence verbalizer.
        pipeline.add(new GermanCoordinatesDirectionAfterRangePatternRange(verbalizer,
                sequenceVerbalizer));
        pipeline.add(new GermanCoordinatesDirectionBeforeRangePatternRange(verbalizer,
                sequenceVerbalizer));
        pipeline.add(new GermanGeoCoordinatesBeforePattern(verbalizer, sequenceVerbalizer));
        pipeline.add(new GermanGeoCoordinatesAfterPattern(verbalizer, sequenceVerbalizer));
        // The inches and arterial-tension appliers get only the verbalizer.
        pipeline.add(new GermanInchesPatternApplier(verbalizer));
        pipeline.add(new GermanArterialTensionPrefixPattern(verbalizer));
        pipeline.add(new GermanArterialTensionSuffixPattern(verbalizer));
        // The range form of each unit family is added directly before its single-value form.
        pipeline.add(new GermanSimpleRangeUnitPattern(verbalizer, genderAnnotator, sequenceVerbalizer));
        pipeline.add(new GermanSimpleUnitPattern(verbalizer, genderAnnotator, sequenceVerbalizer));
        pipeline.add(new GermanComposedRangeUnitPattern(verbalizer, genderAnnotator, sequenceVerbalizer));
        pipeline.add(new GermanComposedUnitPattern(verbalizer, genderAnnotator, sequenceVerbalizer));
        // The hyphen variant follows the plain composed pattern whose replace logic it inherits.
        pipeline.add(new GermanComposedHyphenUnitPattern(verbalizer, genderAnnotator, sequenceVerbalizer));
        pipeline.add(new GermanPerUnitPatternApplier(verbalizer, genderAnnotator, sequenceVerbalizer));
        // The per-unit and numberless appliers close the list.
        pipeline.add(new GermanNumberlessPerUnitPatternApplier(
            verbalizer, genderAnnotator, sequenceVerbalizer));
        pipeline.add(new GermanNumberlessUnitPattern(verbalizer, genderAnnotator, sequenceVerbalizer));
        // This assignment overwrites whatever the superclass constructor may have left in
        // unitReplacePipeline.
        this.unitReplacePipeline = pipeline;
    }
}
