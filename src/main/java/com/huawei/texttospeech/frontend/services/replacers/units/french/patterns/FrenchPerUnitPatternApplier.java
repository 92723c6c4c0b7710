/*
 * Supplies French unit entities to the inherited applier for two units separated by '/', each unit
 * key with its own sign string.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.french.patterns;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.PerUnitPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.french.FrenchUnitEntity;

import java.util.Objects;

/**
 * Pattern applier for units with '/' between them.
 */
public class FrenchPerUnitPatternApplier extends PerUnitPatternApplier {

    public final FrenchVerbalizer frenchVerbalizer;
    /**
     * Not null-checked, unlike the verbalizer, and not final.
     */
    public FrenchGenderAnnotator annotator;

    public FrenchPerUnitPatternApplier(FrenchVerbalizer frenchVerbalizer, FrenchGenderAnnotator annotator) {
        super(frenchVerbalizer);
        this.frenchVerbalizer = Objects.requireNonNull(frenchVerbalizer);
        this.annotator = annotator;
    }

    @Override
    public CommonUnitEntity initializeUnitEntity(String unitKey1, String sign1, String unitKey2, String sign2) {
        // Both additive slots are left null. The entity is tagged PER_DENOMINATORS and receives
        // the key and sign pairs in the order they were matched.
        return new FrenchUnitEntity(frenchVerbalizer, null, null, unitKey1, sign1, unitKey2, sign2, annotator, UnitType.PER_DENOMINATORS);
    }
}
