/*
 * Range of temperatures whose start is a composed temperature number and whose end is a
 * temperature unit entity, built on the Spanish range entity.
 */
package com.huawei.texttospeech.frontend.services.entities.range.spanish.unit;

import com.huawei.texttospeech.frontend.services.entities.range.spanish.SpanishRangeEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.SpanishTemperatureComposedNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.spanish.SpanishTemperatureUnitEntity;

public class SpanishRangeTemperatureUnitEntity extends SpanishRangeEntity {

    public SpanishRangeTemperatureUnitEntity(SpanishTemperatureComposedNumber from,
            SpanishTemperatureUnitEntity to) {
        // The default separators "de " and " a " go to the base constructor in that order, with
        // their spaces included in the strings.
        super(from, to, "de ", " a ");
    }

    public SpanishRangeTemperatureUnitEntity(SpanishTemperatureComposedNumber from,
            SpanishTemperatureUnitEntity to, String textSeparationPreSpecifier, String rangeSeparationSpecifier) {
        super(from, to, textSeparationPreSpecifier, rangeSeparationSpecifier);
    }
}
