/*
 * Turns a German measurement with a number into words, deriving the number's grammatical meta from
 * the unit word so the spoken number agrees with the unit. Each constructor passes the unit keys
 * and the integer and fractional strings to CommonUnitEntity, then stores the gender annotator and
 * sequence verbalizer. Two of the three constructors then build numberMeta straight away.
 * initializeNumberMeta looks up the unit's word form, asks the annotator for its gender and picks
 * singular or plural from the integer value. numberPart hands that meta to
 * GermanComposedNumberEntity.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.german;

import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german.GermanComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;

public class GermanUnitEntity extends CommonUnitEntity {
    public final GermanGenderAnnotator annotator;
    public final GermanNumberSequenceVerbalizer sequenceVerbalizer;

    public GermanUnitEntity(
            Verbalizer verbalizer,
            String numeratorKey,
            String integerPart,
            String floatPart,
            GermanGenderAnnotator annotator,
            GermanNumberSequenceVerbalizer sequenceVerbalizer,
            UnitType unitType) {
        super(verbalizer, numeratorKey, integerPart, floatPart, unitType);
        this.annotator = annotator;
        this.sequenceVerbalizer = sequenceVerbalizer;
        // Must run after annotator is assigned, because initializeNumberMeta returns null while
        // annotator is still null.
        this.numberMeta = initializeNumberMeta();
    }

    public GermanUnitEntity(
            Verbalizer verbalizer,
            String numeratorKey,
            String additiveNumeratorPart,
            String denominatorKey,
            String additiveDenominatorPart,
            String integerPart,
            String floatPart,
            GermanGenderAnnotator annotator,
            GermanNumberSequenceVerbalizer sequenceVerbalizer,
            UnitType unitType) {
        super(verbalizer, numeratorKey, additiveNumeratorPart, denominatorKey, additiveDenominatorPart, integerPart,
                floatPart, unitType);
        this.annotator = annotator;
        this.sequenceVerbalizer = sequenceVerbalizer;
        this.numberMeta = initializeNumberMeta();
    }

    public GermanUnitEntity(
            Verbalizer verbalizer,
            String numeratorKey,
            String denominatorKey,
            String integerPart,
            String floatPart,
            GermanGenderAnnotator annotator,
            GermanNumberSequenceVerbalizer sequenceVerbalizer,
            UnitType unitType) {
        // Unlike the other two constructors, this one does not call initializeNumberMeta, so
        // numberMeta keeps whatever CommonUnitEntity set.
        super(verbalizer, numeratorKey, denominatorKey, integerPart, floatPart, unitType);
        this.annotator = annotator;
        this.sequenceVerbalizer = sequenceVerbalizer;
    }

    @Override
    public String numberPart() {
        // With no digits after the point, the integer string alone is parsed; otherwise the
        // integer and fractional strings build a composed number. Both paths need verbalizer to be
        // a GermanVerbalizer and numberMeta a GermanMetaNumber, or the casts throw
        // ClassCastException.
        return (digitsAfterPoint == 0
                ? GermanComposedNumberEntity.parseFromString(integerPart,
                        (GermanVerbalizer) verbalizer, sequenceVerbalizer)
                : new GermanComposedNumberEntity(integerPart, floatPart,
                (GermanVerbalizer) verbalizer, sequenceVerbalizer)).verbalize((GermanMetaNumber) numberMeta);
    }

    @Override
    public GermanMetaNumber initializeNumberMeta() {
        if (annotator == null) {
            return null;
        }
        String lastWord = getWordFormFromDict(numeratorKey, type.toString());
        // A hyphenated word form is cut down to its last segment, so for "a-b" the annotator only
        // sees "b".
        if (lastWord.contains("-")) {
            String[] splitted = lastWord.split("-");
            lastWord = splitted[splitted.length - 1];
        }
        GenderEuropean gender = annotator.getTag(lastWord);
        // Only an integer part of exactly 1 gives singular; 0, 2 or 21 give plural.
        GramNumberEuropean gramNumber =
                integerPartNumber == 1 ? GramNumberEuropean.SINGULAR : GramNumberEuropean.PLURAL;
        boolean isInteger = digitsAfterPoint == 0;
        // When the annotator has no gender for the word, masculine is used instead; the case is
        // nominative either way.
        if (gender != null) {
            return new GermanMetaNumber(true, gramNumber, gender, CaseGerman.NOMINATIV, isInteger);
        } else {
            return new GermanMetaNumber(true, gramNumber, GenderEuropean.MASCULINE, CaseGerman.NOMINATIV, isInteger);
        }
    }
}
