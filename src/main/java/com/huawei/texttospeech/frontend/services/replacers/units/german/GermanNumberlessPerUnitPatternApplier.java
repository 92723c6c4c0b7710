/*
 * Supplies the unit entity for a per-unit expression that has no number in front of it; the
 * matching itself lives in NumberlessPerUnitPatternApplier. Only the denominator unit reaches the
 * entity, and it is tagged PER_DENOMINATORS, which chooses the per-unit wording.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german;

import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.NumberlessPerUnitPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.german.GermanUnitEntity;

/**
 * GermanNumberlessPerUnitPatternApplier.
 */
public class GermanNumberlessPerUnitPatternApplier extends NumberlessPerUnitPatternApplier {
    public final GermanVerbalizer germanVerbalizer;

    public final GermanGenderAnnotator germanGenderAnnotator;

    public final GermanNumberSequenceVerbalizer sequenceVerbalizer;

    /**
     * @param verbalizer         GermanVerbalizer
     * @param genderAnnotator    GermanGenderAnnotator
     * @param sequenceVerbalizer GermanNumberSequenceVerbalizer
     */
    public GermanNumberlessPerUnitPatternApplier(GermanVerbalizer verbalizer,
                                                 GermanGenderAnnotator genderAnnotator,
                                                 GermanNumberSequenceVerbalizer sequenceVerbalizer) {
        super(verbalizer);
        // Stored without a null check, unlike GermanPerUnitPatternApplier.
        this.germanVerbalizer = verbalizer;
        this.germanGenderAnnotator = genderAnnotator;
        this.sequenceVerbalizer = sequenceVerbalizer;
    }

    /**
     * This constructor overload of GermanUnitEntity takes no integer or fractional part, because
     * there is no number to speak.
     */
    @Override
    public GermanUnitEntity initializeUnitEntity(String denominatorUnit) {
        // Both additives and the numerator are null, so only the denominator unit is verbalized.
        // The entity is given the inherited verbalizer field, not germanVerbalizer.
        return new GermanUnitEntity(verbalizer, null, null, null, denominatorUnit,
                germanGenderAnnotator, sequenceVerbalizer, UnitType.PER_DENOMINATORS);
    }
}
