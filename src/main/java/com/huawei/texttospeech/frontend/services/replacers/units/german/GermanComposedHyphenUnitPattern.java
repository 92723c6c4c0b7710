/*
 * Matches a number joined by a hyphen to a composed unit that is itself followed by another hyphen
 * and word characters. All spoken output comes from the replace and initializeUnitEntity methods
 * inherited from GermanComposedUnitPattern, so this class only swaps in its own regex after the
 * parent constructor has run.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;

/**
 * GermanComposedHyphenUnitPattern class处理dash拆分数字
 */
public class GermanComposedHyphenUnitPattern extends GermanComposedUnitPattern {
    /**
     * german composed hyphen unit pattern
     *
     * @param verbalizer            german verbalizer
     * @param genderAnnotator       german gender annotator
     * @param sequenceVerbalizer    german number sequence verbalizer
     */
    public GermanComposedHyphenUnitPattern(GermanVerbalizer verbalizer,
                                           GermanGenderAnnotator genderAnnotator,
                                           GermanNumberSequenceVerbalizer sequenceVerbalizer) {
        super(verbalizer, genderAnnotator, sequenceVerbalizer);
        StringBuilder builder = new StringBuilder();
        // The lookbehind needs one preceding character, so a match never starts at the very
        // beginning of the text. The number is an optional minus sign, then digits with optional
        // ".ddd" thousands groups, then an optional ",d*" or ".d{1,2}" fraction. After the "-"
        // come an optional additive and a unit, an optional dot, and an optional "/" or "p" with a
        // second additive and unit.
        String pattern = StringHelper.appendFour(builder, "(?<=[^\\,\\.';:%s\\d-\u2013])",
            "([-\u2212]\\s?)?(\\d+((\\.\\d{3})+)?)((\\,\\d*)|(\\.\\d{1,2}))?","-",
            "(%s)?(%s)\\.?((\\s?[/p]\\s?)(%s)?(%s))?")
            .append("(?=-[%s]+)").toString();
        // Arguments fill the placeholders strictly in order: lookbehind characters, numerator
        // additive, numerator unit, denominator additive, denominator unit, then the lookahead
        // word characters.
        init(String.format(Locale.ROOT, pattern,
            verbalizer.allCharactersReg(),
            StringUtils.join("|", additivesSortedReg),
            StringUtils.join("|", universalUnitsSortedReg),
            StringUtils.join("|", additivesSortedReg),
            StringUtils.join("|", universalUnitsSortedReg),
            verbalizer.allWordCharactersRegWithoutHyphen()));
    }
}
