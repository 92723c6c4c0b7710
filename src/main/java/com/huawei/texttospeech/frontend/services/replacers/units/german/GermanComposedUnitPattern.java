/*
 * Speaks a number followed by a composed unit, which may have optional additive parts and an
 * optional denominator unit. The result is a leading space plus the GermanUnitEntity
 * verbalization. initializeUnitEntity turns an additive and its unit into a single unit key when
 * findComposed accepts the pair. It does this separately for the numerator and for the
 * denominator. GermanComposedHyphenUnitPattern reuses both methods with a different regex.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.ComposedUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.german.GermanUnitEntity;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * GermanComposedUnitPattern class
 */
public class GermanComposedUnitPattern extends ComposedUnitPattern {
    public final GermanVerbalizer germanVerbalizer;

    public final GermanGenderAnnotator genderAnnotator;

    public final GermanNumberSequenceVerbalizer sequenceVerbalizer;

    /**
     * @param verbalizer         GermanVerbalizer
     * @param genderAnnotator    GermanGenderAnnotator
     * @param sequenceVerbalizer GermanNumberSequenceVerbalizer
     */
    public GermanComposedUnitPattern(GermanVerbalizer verbalizer,
                                     GermanGenderAnnotator genderAnnotator,
                                     GermanNumberSequenceVerbalizer sequenceVerbalizer) {
        super(verbalizer);
        // Only the verbalizer is checked for null; the annotator and sequence verbalizer may be
        // null.
        this.germanVerbalizer = Objects.requireNonNull(verbalizer);
        this.genderAnnotator = genderAnnotator;
        this.sequenceVerbalizer = sequenceVerbalizer;
    }

    @Override
    public String replace(Matcher matcher, String text) {
        // The numerator key must be non-null here, because .length() is called on it first. The
        // match is returned unchanged only when four things all hold: the numerator is one
        // character long, there is no additive, there is no denominator, and the character right
        // after the match is '-'. The bounds check on matcher.end() keeps charAt from running past
        // the end of the text.
        if (getNumeratorUnitKey(matcher).length() == 1 && getAdditiveNumerator(matcher) == null
            && getDenominatorUnitKey(matcher) == null && matcher.end() < text.length()
            && text.charAt(matcher.end()) == '-') {
            return matcher.group(0);
        }
        CommonUnitEntity unitEntity = initializeUnitEntity(
                getAdditiveNumerator(matcher),
                getAdditiveDenominator(matcher),
                getNumeratorUnitKey(matcher),
                getDenominatorUnitKey(matcher),
                getIntegerPart(matcher),
                getFloatPart(matcher));
        // The space keeps the spoken words apart from whatever text comes before the match.
        return StringHelper.newBuilder(" ").append(unitEntity.verbalize()).toString();
    }

    @Override
    public GermanUnitEntity initializeUnitEntity(String additiveNumerator, String additiveDenominator,
                                                 String numerator, String denominator,
                                                 String integerPart, String floatPart) {
        // Working copies let the numerator and the denominator be decided independently while the
        // parameters stay untouched.
        String finalAdditiveNumerator = additiveNumerator;
        String finalAdditiveDenominator = additiveDenominator;
        String finalNumerator = numerator;
        String finalDenominator = denominator;
        // When findComposed accepts the pair, additive A and unit U become the single key "AU",
        // and the additive slot is set to null so it is not spoken twice.
        if (findComposed(additiveNumerator, numerator)) {
            finalNumerator = StringHelper.concat(additiveNumerator, numerator);
            finalAdditiveNumerator = null;
        }
        // The same merge is applied to the denominator side, independently of the result on the
        // numerator side.
        if (findComposed(additiveDenominator, denominator)) {
            finalDenominator = StringHelper.concat(additiveDenominator, denominator);
            finalAdditiveDenominator = null;
        }

        return new GermanUnitEntity(germanVerbalizer, finalAdditiveNumerator,
            finalAdditiveDenominator,
            finalNumerator, finalDenominator, integerPart, floatPart, genderAnnotator, sequenceVerbalizer,
            UnitType.COMPOSED);
    }
}
