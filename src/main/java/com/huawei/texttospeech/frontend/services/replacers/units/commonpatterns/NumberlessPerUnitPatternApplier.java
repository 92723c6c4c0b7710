/*
 * Speaks a per-unit denominator that has no number before it, by wrapping the captured unit in a
 * CommonUnitEntity of type PER_DENOMINATORS.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.regex.Matcher;

public class NumberlessPerUnitPatternApplier extends CommonUnitPattern {
    public static final int UNIT_NAME_GROUP = 1;

    public NumberlessPerUnitPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
        // Group 1 is one of the perUnitsSortedReg alternatives after a slash and an optional
        // space; the verbalizer's standardPatternEnd decides what may follow.
        init(String.format(Locale.ROOT, "\\/\\s?(%s)%s", StringUtils.join("|", perUnitsSortedReg),
            verbalizer.standardPatternEnd()));
    }

    /**
     * Constructs a common unit entity and calls the verbalise function.
     *
     * @param matcher - matched numbers
     * @return verbalised value
     */
    @Override
    public String replace(Matcher matcher, String unusedState) {
        return initializeUnitEntity(matcher.group(UNIT_NAME_GROUP)).verbalize();
    }

    public CommonUnitEntity initializeUnitEntity(String unit) {
        // Only the denominator slot is filled; the additive and numerator slots are null.
        return new CommonUnitEntity(verbalizer, null, null, null, unit, UnitType.PER_DENOMINATORS);
    }
}
