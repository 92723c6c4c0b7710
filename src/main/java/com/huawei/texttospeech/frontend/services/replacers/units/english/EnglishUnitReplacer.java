/*
 * Assembles the English unit-replacement pipeline. The constructor passes the verbalizer to
 * AbstractUnitReplacer and stores four pattern appliers in the inherited unitReplacePipeline
 * field, and all four share that verbalizer.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.english;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.english.patterns.EnglishComposedUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.english.patterns.EnglishPerUnitPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.units.english.patterns.EnglishRangeUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.english.patterns.EnglishSimpleUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * English unit replacing
 *
 */
public class EnglishUnitReplacer extends AbstractUnitReplacer<EnglishVerbalizer> {
    /**
     * Constructor
     *
     * @param verbalizer Verbalizer
     */
    public EnglishUnitReplacer(EnglishVerbalizer verbalizer) {
        super(verbalizer);
        List<PatternApplier> patterns = new ArrayList<>();
        // The list keeps insertion order. The range applier, which rewrites a dash between
        // quantities as "to", therefore comes before the simple, composed and per appliers that
        // turn single quantities into words.
        patterns.add(new EnglishRangeUnitPattern(verbalizer));
        patterns.add(new EnglishSimpleUnitPattern(verbalizer));
        patterns.add(new EnglishComposedUnitPattern(verbalizer));
        patterns.add(new EnglishPerUnitPatternApplier(verbalizer));
        unitReplacePipeline = patterns;
    }
}
