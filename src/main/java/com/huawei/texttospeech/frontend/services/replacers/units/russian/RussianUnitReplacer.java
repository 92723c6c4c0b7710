/*
 * Builds the Russian unit replacer by filling the inherited unitReplacePipeline with three pattern
 * appliers. Each applier shares the one RussianVerbalizer given to the constructor.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.russian;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.russian.patterns.RussianComposedUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.russian.patterns.RussianNumberlessUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.russian.patterns.RussianSimpleUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class RussianUnitReplacer extends AbstractUnitReplacer<RussianVerbalizer> {
    public RussianUnitReplacer(RussianVerbalizer verbalizer) {
        super(verbalizer);

        // The list holds the simple, composed and numberless patterns in that order. Reordering it
        // changes their order in the pipeline.
        List<PatternApplier> patternAppliers = new ArrayList<>();

        patternAppliers.add(new RussianSimpleUnitPattern(verbalizer));
        patternAppliers.add(new RussianComposedUnitPattern(verbalizer));
        patternAppliers.add(new RussianNumberlessUnitPattern(verbalizer));

        this.unitReplacePipeline = patternAppliers;
    }
}
