/*
 * Verbalizes a Chinese single unit. Number words come from the Chinese verbalizer's readers and
 * unit words from the inherited numeratorPart() and denominatorPart(), and the two are joined
 * without a space.
 */
package com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.chinese;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;

public class ChineseSimpleUnitEntity extends CommonUnitEntity {

    public ChineseSimpleUnitEntity(Verbalizer verbalizer, String numeratorKey, String integerPart,
            String floatPart) {
        super(verbalizer, numeratorKey, integerPart, floatPart);
    }

    @Override
    public String numberPart() {
        // A negative integer is read as 零下 followed by its absolute value, so -5 gives 零下 plus the
        // reading of "5". Negative numbers with a fraction go through verbalizeFloat without that
        // prefix.
        if (digitsAfterPoint == 0) {
            if (integerPartNumber == Long.MAX_VALUE) {
                return ((ChineseVerbalizer) verbalizer).readOneByOne(integerPart, 0);
            }
            if (integerPartNumber < 0) {
                return VerbalizerHelper.newBuilder("零下").append(
                        ((ChineseVerbalizer) verbalizer).readAlgorism(String.valueOf(Math.abs(integerPartNumber)))).toString();
            } else {
                return ((ChineseVerbalizer) verbalizer).readAlgorism(String.valueOf(integerPartNumber));
            }
        }
        return verbalizer.verbalizeFloat(integerPart, floatPart, numberMeta);
    }

    @Override
    public String unitPart() {
        return numeratorPart() + denominatorPart();
    }

    @Override
    public String verbalize() {
        if (integerPart == null) {
            return unitPart();
        }
        // Joined with no space, unlike the base class.
        return numberPart() + unitPart();
    }
}
