/*
 * Speaks a feet-and-inches measurement matched by a pattern that the subclass passes to the
 * constructor. replace reads the groups named by footIndex and inchIndex and hands the values to
 * the subclass entity for verbalizing. The constructor compiles the pattern first, so the indices
 * are set afterwards through the setters.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.inches.AbstractInchesEntity;

import java.util.Objects;
import java.util.regex.Matcher;

public abstract class InchesPatternApplier extends AbstractPatternApplier {
    public int footIndex;
    public int inchIndex;

    public InchesPatternApplier(Verbalizer verbalizer, String pattern) {
        super(verbalizer);
        init(pattern);
    }

    /**
     * Constructs a InchEntity and calls the verbalise function.
     *
     * @param matcher - matched numbers
     * @return verbalised value
     */
    @Override
    public String replace(Matcher matcher, String unusedState) {
        Objects.requireNonNull(matcher);
        Integer foot = Utils.matcherGetOrDefault(matcher, footIndex, Utils.PARSE_INT, 0);
        // When the foot value is 0, whether the group is absent or written as 0, the inch is read
        // from the group one past inchIndex; with inchIndex 3 that is group 4. A missing inch
        // group gives null.
        Integer inch = Utils.matcherGetOrDefault(matcher, foot == 0 ? inchIndex + 1 : inchIndex, Utils.PARSE_INT,
            null);
        return initializeInchEntity(foot, inch).verbalize();
    }

    public abstract AbstractInchesEntity initializeInchEntity(Integer foot, Integer inch);

    public void setFootIndex(int footIndex) {
        this.footIndex = footIndex;
    }

    public void setInchIndex(int inchIndex) {
        this.inchIndex = inchIndex;
    }
}
