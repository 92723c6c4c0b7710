/*
 * Russian variant of the composed unit pattern, covering numerator and denominator units. The
 * matching stays in the shared base class, and this class only builds Russian unit entities from
 * the parts it is given.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.russian.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.ComposedUnitPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.russian.RussianUnitEntity;

public class RussianComposedUnitPattern extends ComposedUnitPattern {

    /**
     * Kept with its Russian type so the entity constructor receives a RussianVerbalizer without a
     * cast.
     */
    public final RussianVerbalizer russianVerbalizer;

    public RussianComposedUnitPattern(RussianVerbalizer russianVerbalizer) {
        super(russianVerbalizer);
        this.russianVerbalizer = russianVerbalizer;
    }

    /**
     * The covariant return type gives callers a RussianUnitEntity. The six strings are forwarded
     * to the constructor in the same order.
     */
    @Override
    public RussianUnitEntity initializeUnitEntity(String numeratorPrefix, String numeratorUnit,
                                                  String denominatorUnit, String denominatorDegree,
                                                  String intPart, String floatPart) {
        return new RussianUnitEntity(russianVerbalizer, numeratorPrefix, numeratorUnit,
                denominatorUnit, denominatorDegree, intPart, floatPart);
    }
}
