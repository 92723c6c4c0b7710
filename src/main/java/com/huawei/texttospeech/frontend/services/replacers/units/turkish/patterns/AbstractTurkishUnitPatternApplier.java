/*
 * Shared base for the Turkish unit patterns. It holds the dictionary keys and exponent words they
 * use, and numberPart chooses integer, primary-float or secondary-float verbalization with one
 * default TurkishMetaNumber per instance.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.turkish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.HashMap;

public abstract class AbstractTurkishUnitPatternApplier extends AbstractPatternApplier<TurkishVerbalizer> {
    public static final String SIMPLE = "SIMPLE";
    public static final String COMPOSED = "COMPOSED";
    public static final String ADDITIVES = "additives";
    /**
     * Position of the spoken form inside each dictionary value list.
     */
    public static final int UNIT_INDEX = 0;
    /**
     * Keys are plain digits, so superscript exponents must be NFKD-normalized before lookup; any
     * other exponent has no word.
     */
    public static final HashMap<String, String> POWER = new HashMap<String, String>() {{
        put("2", "kare");
        put("3", "küp");
    }};
    public final TurkishMetaNumber defaultMetaNumber = new TurkishMetaNumber(true);

    public AbstractTurkishUnitPatternApplier(TurkishVerbalizer verbalizer) {
        super(verbalizer);

    }

    /**
     * A null fraction means an integer. Otherwise isPrimary chooses verbalizeFloat over
     * verbalizeFloatSecondary, and affix is passed through in each case.
     */
    public String numberPart(String integer, String fraction, String affix, boolean isPrimary) {
        if (fraction == null) {
            return verbalizer.verbalizeInteger(integer, defaultMetaNumber, affix);
        } else if (isPrimary) {
            return verbalizer.verbalizeFloat(integer, fraction, defaultMetaNumber, affix);
        } else {
            return verbalizer.verbalizeFloatSecondary(integer, fraction, defaultMetaNumber, affix);
        }
    }
}
