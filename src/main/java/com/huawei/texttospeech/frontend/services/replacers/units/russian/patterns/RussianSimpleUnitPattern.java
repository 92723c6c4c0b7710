/*
 * Russian variant of the simple "number unit" pattern. The shared base class handles matching and
 * calls this factory to build Russian unit entities.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.russian.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.SimpleUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.russian.RussianUnitEntity;

public class RussianSimpleUnitPattern extends SimpleUnitPattern {

    public final RussianVerbalizer russianVerbalizer;

    public RussianSimpleUnitPattern(RussianVerbalizer russianVerbalizer) {
        super(russianVerbalizer);
        this.russianVerbalizer = russianVerbalizer;
    }

    /**
     * Forwards the unit, integer part and decimal part unchanged, together with the Russian-typed
     * verbalizer.
     */
    @Override
    public RussianUnitEntity initializeUnitEntity(String numUnit, String intPart, String floatPart) {
        return new RussianUnitEntity(russianVerbalizer, numUnit, intPart, floatPart);
    }
}
