/*
 * Lets the integer part be a word, such as a spelled-out number, instead of stripping it to
 * digits. The superclass constructors call the overridden initIntegerPart, which sets
 * hasWordIntegerPart. parseIntegerPart then stores Long.MAX_VALUE, and verbalize speaks the word
 * itself before the unit part.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Objects;

/**
 * Entity storing measure unit data whose Integer Part is a Word essence.
 *
 */
public class CommonWordUnitEntity extends CommonUnitEntity {

    /**
     * With no number part, integerPart stays null and initIntegerPart never runs, so verbalize
     * returns only the unit part.
     */
    public CommonWordUnitEntity(Verbalizer verbalizer, String numeratorUnitKey, String numeratorKey,
        String denominatorUnitKey, String denominatorKey, UnitType type) {
        super(verbalizer, numeratorUnitKey, numeratorKey, denominatorUnitKey, denominatorKey, type);
    }

    public CommonWordUnitEntity(Verbalizer verbalizer, String numeratorUnitKey, String denominatorUnitKey,
        String numeratorKey, String denominatorKey, String integerPart, String floatPart, UnitType type) {
        super(verbalizer, numeratorUnitKey, denominatorUnitKey, numeratorKey, denominatorKey, integerPart, floatPart,
            type);
    }

    public CommonWordUnitEntity(Verbalizer verbalizer, String numeratorUnitKey, String denominatorUnitKey,
        String numeratorKey, String denominatorKey, String integerPart, String floatPart) {
        super(verbalizer, numeratorUnitKey, denominatorUnitKey, numeratorKey, denominatorKey, integerPart, floatPart);
    }

    public CommonWordUnitEntity(Verbalizer verbalizer, String numeratorKey, String integerPart, String floatPart) {
        super(verbalizer, numeratorKey, integerPart, floatPart);
    }

    public CommonWordUnitEntity(Verbalizer verbalizer, String numeratorKey, String integerPart, String floatPart,
        UnitType type) {
        super(verbalizer, numeratorKey, integerPart, floatPart, type);
    }

    /**
     * Checks if the intergerPart is word formed or numeric
     */
    @Override
    public String initIntegerPart(String integerPart) {
        Objects.requireNonNull(integerPart);
        // An empty string also matches, so it counts as numeric: "-12" is numeric, while "five" is
        // a word.
        if (!integerPart.matches("-?\\d*")) {
            // parseIntegerPart reads this flag during the superclass constructor and then sets
            // integerPartNumber to Long.MAX_VALUE instead of parsing.
            hasWordIntegerPart = true;
            return integerPart;
        }
        hasWordIntegerPart = false;
        // Unlike the superclass version, nothing is stripped.
        return integerPart;
    }

    /**
     * Verbalizes the entity, keeping an integer part given as a word as it is.
     *
     * @return Result verbalization string.
     */
    @Override
    public String verbalize() {
        if (this.integerPart == null) {
            return unitPart();
        }
        // For example, integerPart "five" gives "five" + " " + unitPart(), while a numeric part
        // goes through numberPart.
        return StringHelper.concat3((hasWordIntegerPart() ? this.integerPart : numberPart()), " ", unitPart());
    }
}
