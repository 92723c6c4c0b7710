/*
 * Builds the unit entity for a number followed by a numerator-per-denominator unit;
 * PerUnitPatternApplier does the matching and passes the pieces to initializeUnitEntity. The
 * additive slots are always null, and the entity is tagged PER_DENOMINATORS.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german;

import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.PerUnitPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.german.GermanUnitEntity;

import java.util.Objects;

/**
 * GermanPerUnitPatternApplier.
 */
public class GermanPerUnitPatternApplier extends PerUnitPatternApplier {
    public final GermanVerbalizer germanVerbalizer;
    public final GermanGenderAnnotator genderAnnotator;

    public final GermanNumberSequenceVerbalizer sequenceVerbalizer;

    /**
     * @param verbalizer         GermanVerbalizer
     * @param genderAnnotator    GermanGenderAnnotator
     * @param sequenceVerbalizer GermanNumberSequenceVerbalizer
     */
    public GermanPerUnitPatternApplier(GermanVerbalizer verbalizer,
                                       GermanGenderAnnotator genderAnnotator,
                                       GermanNumberSequenceVerbalizer sequenceVerbalizer) {
        super(verbalizer);
        // Only the verbalizer is checked for null; the other two collaborators are stored as
        // given.
        this.germanVerbalizer = Objects.requireNonNull(verbalizer);
        this.genderAnnotator = genderAnnotator;
        this.sequenceVerbalizer = sequenceVerbalizer;
    }

    @Override
    public CommonUnitEntity initializeUnitEntity(String numerator, String denominator,
                                                 String integer, String floatPart) {
        // Both additive slots are null, so no additive-plus-unit merging happens here as it does
        // in GermanComposedUnitPattern. The integer and fractional parts are passed through
        // unchanged.
        return new GermanUnitEntity(germanVerbalizer, null, null,
                numerator, denominator, integer, floatPart, genderAnnotator, sequenceVerbalizer,
                UnitType.PER_DENOMINATORS);
    }
}
