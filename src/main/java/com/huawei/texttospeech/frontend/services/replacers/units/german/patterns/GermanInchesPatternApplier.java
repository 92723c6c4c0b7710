/*
 * Configures the shared inches applier for German with a regex for foot-and-inch values and the
 * group numbers of its feet and inch digits. It also supplies a factory that builds
 * GermanInchEntity objects from the parsed numbers.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.InchesPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.inches.AbstractInchesEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.inches.GermanInchEntity;

/**
 * Pattern applier for German inches
 */
public class GermanInchesPatternApplier extends InchesPatternApplier {
    /**
     * Group 3 holds the feet digits and group 5 the inch digits; for "6' 2"" they hold "6" and
     * "2". A leading negative lookahead rejects digits followed by an apostrophe and letters, such
     * as "5'er".
     */
    public static final int FOOT_INDEX = 3;
    public static final int INCH_INDEX = 5;
    public final GermanVerbalizer verbalizer;

    /**
     * German inch applier constructor
     *
     * @param verbalizer language verbalizer
     */
    public GermanInchesPatternApplier(GermanVerbalizer verbalizer) {
        super(verbalizer,
                StringHelper.concat3("((?!(\\d+'[", "A-Za-zäÄöÖßüÜ'", "]+))(\\d+)' ?((\\d+)\"?)?|(\\d+)\")"));

        setFootIndex(FOOT_INDEX);
        setInchIndex(INCH_INDEX);

        this.verbalizer = verbalizer;
    }

    @Override
    public AbstractInchesEntity initializeInchEntity(Integer feet, Integer inches) {
        return new GermanInchEntity(verbalizer, feet, inches);
    }
}
