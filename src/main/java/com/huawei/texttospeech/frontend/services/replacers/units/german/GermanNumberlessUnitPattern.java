/*
 * Handles German unit words that appear without a number. getExceptionList gives the tokens that
 * are not taken as units. initializeUnitEntity builds the unit entity with the unit type chosen by
 * the base class. The constructor stores its collaborators without null checks.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german;

import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.NumberlessUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.german.GermanUnitEntity;

import java.util.Arrays;
import java.util.List;

/**
 * GermanNumberlessUnitPattern class.
 */
public class GermanNumberlessUnitPattern extends NumberlessUnitPattern {
    public final GermanVerbalizer germanVerbalizer;

    public final GermanGenderAnnotator genderAnnotator;

    public final GermanNumberSequenceVerbalizer sequenceVerbalizer;

    /**
     * @param verbalizer         GermanVerbalizer
     * @param genderAnnotator    GermanGenderAnnotator
     * @param sequenceVerbalizer GermanNumberSequenceVerbalizer
     */
    public GermanNumberlessUnitPattern(GermanVerbalizer verbalizer,
                                       GermanGenderAnnotator genderAnnotator,
                                       GermanNumberSequenceVerbalizer sequenceVerbalizer) {
        super(verbalizer);
        this.germanVerbalizer = verbalizer;
        this.genderAnnotator = genderAnnotator;
        this.sequenceVerbalizer = sequenceVerbalizer;
    }

    /**
     * The list is built again on every call with Arrays.asList, so it has a fixed size. add or
     * remove on it throws UnsupportedOperationException.
     */
    @Override
    public List<String> getExceptionList() {
        // The entries are exact, case-specific strings, which is why both "S" and "s" are listed;
        // a new token must be added in each case form that should be excluded.
        return
            Arrays.asList("Es", "Eis", "Mit", "Et", "TT", "in", "Pa", "A", "B", "C", "F", "Ah", "S", "s");
    }

    /**
     * Unlike the other factories in this package, the unit type is taken from the caller, and no
     * integer or fractional part is passed.
     */
    @Override
    public GermanUnitEntity initializeUnitEntity(String additiveNumerator, String additiveDenominator,
             String numerator, String denominator, UnitType unitType) {
        return new GermanUnitEntity(germanVerbalizer, additiveNumerator, additiveDenominator,
                numerator, denominator, genderAnnotator, sequenceVerbalizer, unitType);
    }
}
