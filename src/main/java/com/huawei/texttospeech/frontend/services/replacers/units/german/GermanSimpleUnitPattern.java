/*
 * Speaks a number followed by a simple unit; the regex and its group layout come from
 * SimpleUnitPattern. replace reads groups 1, 2, 5 and 8 as the sign, the integer, the fraction and
 * the unit. It rebuilds the numeric strings and hands them to initializeUnitEntity, whose
 * GermanUnitEntity produces the spoken text.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.SimpleUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.german.GermanUnitEntity;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Units pattern replacer class for a number followed by a simple unit.
 */
public class GermanSimpleUnitPattern extends SimpleUnitPattern {
    public final GermanVerbalizer germanVerbalizer;

    public final GermanGenderAnnotator germanGenderAnnotator;

    public final GermanNumberSequenceVerbalizer sequenceVerbalizer;

    /**
     * @param verbalizer         GermanVerbalizer
     * @param genderAnnotator    GermanGenderAnnotator
     * @param sequenceVerbalizer GermanNumberSequenceVerbalizer
     */
    public GermanSimpleUnitPattern(GermanVerbalizer verbalizer,
                                   GermanGenderAnnotator genderAnnotator,
                                   GermanNumberSequenceVerbalizer sequenceVerbalizer) {
        super(verbalizer);
        this.germanVerbalizer = Objects.requireNonNull(verbalizer);
        // Both the verbalizer and the gender annotator must be non-null; the sequence verbalizer
        // is not checked.
        this.germanGenderAnnotator = Objects.requireNonNull(genderAnnotator);
        this.sequenceVerbalizer = sequenceVerbalizer;
    }

    @Override
    public String replace(Matcher matcher, String text) {
        // If group 1 matched at all, the sign is "-", whatever text the group holds.
        String sign = matcher.group(1) == null ? "" : "-";
        // Every dot is removed from the integer part, so a matched "1.234" with a sign becomes
        // "-1234".
        String integerPart = StringHelper.newBuilder(sign).append(
                matcher.group(2).replace(".", "")).toString();
        // A missing fraction is passed on as "" rather than null.
        String floatPart = matcher.group(5) != null ? matcher.group(5) : "";

        // The result has no leading space, unlike GermanComposedUnitPattern.replace.
        return initializeUnitEntity(matcher.group(8), integerPart, floatPart).verbalize();
    }

    @Override
    public GermanUnitEntity initializeUnitEntity(String units, String integerPart, String floatPart) {
        return new GermanUnitEntity(germanVerbalizer, units, integerPart, floatPart,
                germanGenderAnnotator, sequenceVerbalizer, UnitType.SIMPLE);
    }
}
