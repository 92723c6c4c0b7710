/*
 * Russian variant of the numberless unit pattern. It supplies the exception tokens the base class
 * consults and builds Russian unit entities for matches.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.russian.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.NumberlessUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.russian.RussianUnitEntity;

import java.util.Arrays;
import java.util.List;

public class RussianNumberlessUnitPattern extends NumberlessUnitPattern {

    public final RussianVerbalizer russianVerbalizer;

    public RussianNumberlessUnitPattern(RussianVerbalizer russianVerbalizer) {
        super(russianVerbalizer);
        this.russianVerbalizer = russianVerbalizer;
    }

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
     */
    @Override
    public List<String> getExceptionList() {
        return Arrays.asList("с", "А", "рад");
    }

    /**
     * Takes a unit type in addition to the prefix, unit, integer part and degree, and forwards all
     * five to the RussianUnitEntity constructor unchanged.
     */
    @Override
    public RussianUnitEntity initializeUnitEntity(String numeratorPrefix, String numeratorUnit, String intPart,
                                                  String degree, UnitType unitType) {
        return new RussianUnitEntity(russianVerbalizer, numeratorPrefix, numeratorUnit, intPart, degree, unitType);
    }
}
