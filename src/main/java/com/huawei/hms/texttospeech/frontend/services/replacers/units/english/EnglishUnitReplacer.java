/*
 * Assembles the English unit-replacement pipeline: it creates range, simple, composed and per
 * appliers over the same verbalizer and appends them, in that order, to the inherited
 * unitReplacePipeline.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.units.english;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.english.patterns.EnglishComposedUnitPattern;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.english.patterns.EnglishPerUnitPattern;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.english.patterns.EnglishRangeUnitPattern;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.english.patterns.EnglishSimpleUnitPattern;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Enlists all unit replacing rules and specifies the order they need to run in:
 * range units, simple units, composed units and per units.
 */
public class EnglishUnitReplacer extends AbstractUnitReplacer<EnglishVerbalizer> {

    public EnglishUnitReplacer(EnglishVerbalizer verbalizer) {
        super(verbalizer);

        List<AbstractPatternApplier> passIndependentPumpline = new ArrayList<AbstractPatternApplier>();
        // Range comes first. When the list is applied in order, the simple pattern would otherwise
        // accept "5 kg" after the hyphen in "3-5 kg" and verbalize it, leaving no
        // number-dash-number-unit for the range pattern to find. After the range pass, the text
        // reads " 3 to 5 kg".
        passIndependentPumpline.add(new EnglishRangeUnitPattern(verbalizer));
        passIndependentPumpline.add(new EnglishSimpleUnitPattern(verbalizer));
        passIndependentPumpline.add(new EnglishComposedUnitPattern(verbalizer));
        passIndependentPumpline.add(new EnglishPerUnitPattern(verbalizer));

        // The order is important
        unitReplacePipeline.addAll(passIndependentPumpline);
    }
}
