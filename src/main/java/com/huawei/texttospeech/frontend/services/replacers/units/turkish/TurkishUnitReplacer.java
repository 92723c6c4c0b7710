/*
 * Assembles the Turkish unit pipeline: three pattern appliers, all built on the same verbalizer,
 * are stored in the inherited unitReplacePipeline field for the base replacer.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.turkish;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.turkish.patterns.TurkishCardinalPointsPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.turkish.patterns.TurkishComposedUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.turkish.patterns.TurkishSimpleUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class TurkishUnitReplacer extends AbstractUnitReplacer<TurkishVerbalizer> {
    public TurkishUnitReplacer(TurkishVerbalizer verbalizer) {
        super(verbalizer);

        // Entries go in as simple, composed, then cardinal points. The composed pattern needs a
        // digit right before the unit. The cardinal-point pattern needs a degree, minute or second
        // sign right before its letter.
        List<PatternApplier> pipeline = new ArrayList<>();
        pipeline.add(new TurkishSimpleUnitPattern(verbalizer));
        pipeline.add(new TurkishComposedUnitPattern(verbalizer));
        pipeline.add(new TurkishCardinalPointsPattern(verbalizer));

        this.unitReplacePipeline = pipeline;
    }
}
