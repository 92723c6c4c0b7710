/*
 * Supplies the French unit entity for the inherited composed number-word pattern, which calls
 * initializeUnitEntity with the parts it matched. The entity is tagged COMPOSED and carries the
 * shared gender annotator, which the constructor requires to be non-null.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.french.patterns;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.ComposedNumberWordUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonWordUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.french.FrenchUnitEntity;

import java.util.Objects;

/**
 * The class represents the annotators of number units and also composed units (french words).
 */
public class FrenchComposedNumberWordUnitPattern extends ComposedNumberWordUnitPattern {
    public final FrenchGenderAnnotator annotator;

    public FrenchComposedNumberWordUnitPattern(Verbalizer verbalizer, FrenchGenderAnnotator annotator) {
        super(verbalizer);
        this.annotator = Objects.requireNonNull(annotator);
    }

    @Override
    public CommonWordUnitEntity initializeUnitEntity(String firstAdditive, String secondAdditive, String
            firstUniversalUnit, String secondUniversalUnit, String numeratorUnitKey, String denominatorUnitKey) {
        // Arguments are passed in the order this method receives them: both additives, both
        // universal units, then the numerator and denominator keys.
        return new FrenchUnitEntity(verbalizer, firstAdditive, secondAdditive, firstUniversalUnit, secondUniversalUnit,
                numeratorUnitKey, denominatorUnitKey, annotator, UnitType.COMPOSED);
    }
}
