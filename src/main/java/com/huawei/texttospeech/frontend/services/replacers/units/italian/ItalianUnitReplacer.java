/*
 * Assembles the Italian unit replacer from an ordered list of pattern appliers, all built on the
 * same verbalizer, and stores that list as unitReplacePipeline. The list runs from narrow shapes
 * (coordinate ranges and positions, feet and inches, resolutions, blood pressure) through unit
 * ranges, to simple, composed and per-unit patterns, and ends with numberless units.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.italian;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.ResolutionWithUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns.ItalianArterialTensionPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns.ItalianComposedUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns.ItalianComposedUnitRangePattern;
import com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns.ItalianFeetInchPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns.ItalianGeoCoordinatesAfterPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns.ItalianGeoCoordinatesBeforePattern;
import com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns.ItalianGeoCoordinatesRangePattern;
import com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns.ItalianNumberlessUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns.ItalianPerUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns.ItalianSimpleUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Unit replacer for Italian language
 */
public class ItalianUnitReplacer extends AbstractUnitReplacer<ItalianVerbalizer> {

    public ItalianUnitReplacer(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // A new list and new applier instances are created per replacer, so two replacers never
        // share an applier.
        List<PatternApplier> pipe = new ArrayList<>();
        pipe.add(new ItalianGeoCoordinatesRangePattern(verbalizer));
        pipe.add(new ItalianGeoCoordinatesBeforePattern(verbalizer));
        pipe.add(new ItalianGeoCoordinatesAfterPattern(verbalizer));
        pipe.add(new ItalianFeetInchPattern(verbalizer));
        pipe.add(new ResolutionWithUnitPattern(verbalizer));
        pipe.add(new ItalianArterialTensionPattern(verbalizer));
        pipe.add(new ItalianComposedUnitRangePattern(verbalizer));
        pipe.add(new ItalianSimpleUnitPattern(verbalizer));
        pipe.add(new ItalianComposedUnitPattern(verbalizer));
        pipe.add(new ItalianPerUnitPattern(verbalizer));
        pipe.add(new ItalianNumberlessUnitPattern(verbalizer));
        // Assigned only after every applier has been added, so the field never holds a partly
        // filled list.
        unitReplacePipeline = pipe;
    }
}
