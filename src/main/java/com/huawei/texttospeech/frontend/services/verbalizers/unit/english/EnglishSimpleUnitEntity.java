/*
 * Unit entity with a number and only a numerator unit.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.english;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;

/**
 * Unit with empty denominator.
 */
public class EnglishSimpleUnitEntity extends CommonUnitEntity {

    public EnglishSimpleUnitEntity(Verbalizer verbalizer, String numeratorKey, String integerPart, String floatPart) {
        // Type becomes SIMPLE and the denominator key is null, so denominatorPart returns an empty
        // string.
        super(verbalizer, numeratorKey, integerPart, floatPart);
    }
}
