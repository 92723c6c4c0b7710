/*
 * Speaks a range of two numbers that share one composed unit; the regex and group indices come
 * from ComposedRangeUnitPattern. replace turns the first number into a GermanComposedNumberEntity
 * and puts the second number into the GermanUnitEntity together with the unit. A GermanMetaNumber
 * is built as well, and GermanRangeUnitEntity joins all of them with a leading delimiter and " bis
 * " as the middle word.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german;

import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.entities.range.german.GermanRangeUnitEntity;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.ComposedRangeUnitPattern;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german.GermanComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.german.GermanUnitEntity;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Units pattern replacer class for ranges of composed units.
 */
public class GermanComposedRangeUnitPattern extends ComposedRangeUnitPattern {
    public final GermanVerbalizer germanVerbalizer;

    public final GermanGenderAnnotator genderAnnotator;

    public final GermanNumberSequenceVerbalizer sequenceVerbalizer;

    public GermanComposedRangeUnitPattern(GermanVerbalizer verbalizer,
                                          GermanGenderAnnotator genderAnnotator,
                                          GermanNumberSequenceVerbalizer sequenceVerbalizer) {
        super(verbalizer);
        // A null verbalizer is rejected here; the annotator and sequence verbalizer are stored as
        // given.
        this.germanVerbalizer = Objects.requireNonNull(verbalizer);
        this.genderAnnotator = genderAnnotator;
        this.sequenceVerbalizer = sequenceVerbalizer;
    }

    @Override
    public String replace(Matcher matcher, String text) {
        // Only the text before the match is checked, after trimming; a preceding "etwa" switches
        // the delimiter from " von " to a single space. The middle word stays " bis " either way,
        // so "etwa 3-5 …" gets " " and " bis ".
        boolean ungeAnnotated = text.substring(0, matcher.start()).trim().endsWith("etwa");
        String delimiter = ungeAnnotated ? " " : " von ";
        // An en dash in the captured integer is turned into "-" so the number entity sees an
        // ordinary minus sign.
        GermanComposedNumberEntity firstNumber = new GermanComposedNumberEntity(
                matcher.group(getFirstIntegerGroup()).replace("\u2013","-"),
                matcher.group(getFirstFloatGroup()), germanVerbalizer, sequenceVerbalizer);
        // The second number goes into the unit entity, not into a number entity, so the unit is
        // tied to the upper bound of the range.
        GermanUnitEntity unitEntity = initializeUnitEntity(matcher.group(getAdditiveNumeratorGroup()),
            matcher.group(getAdditiveDenominatorGroup()),
            matcher.group(getNumeratorGroup()),
            matcher.group(getDenominatorGroup()),
            matcher.group(getSecondIntegerGroup()).replace("\u2013", "-"),
            matcher.group(getSecondFloatGroup()));
        // The second flag is true exactly when the first number has no fractional group; the first
        // flag is always true.
        GermanMetaNumber metaNumber = new GermanMetaNumber(true,
                matcher.group(getFirstFloatGroup())==null ? true : false);

        return new GermanRangeUnitEntity(firstNumber, unitEntity, delimiter, " bis ", metaNumber).verbalize();
    }

    /**
     * Unlike GermanComposedUnitPattern, this method passes the additive and unit keys on unchanged
     * and never merges them into one key.
     */
    @Override
    public GermanUnitEntity initializeUnitEntity(String additiveNumerator, String additiveDenominator,
                                                 String numerator, String denominator,
                                                 String secondInteger, String secondFloat) {
        return new GermanUnitEntity(germanVerbalizer, additiveNumerator, additiveDenominator,
                numerator, denominator, secondInteger, secondFloat, genderAnnotator, sequenceVerbalizer,
                UnitType.COMPOSED);
    }
}
