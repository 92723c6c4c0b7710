/*
 * Produces the French words for an exponent: " puissance " followed by the converter's words for
 * the exponent's integer value. The token metadata is ignored, and the result begins with a space.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.powerexponent.french;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.SelfVerbalizedEntity;

import java.util.Objects;

public class FrenchPowerExponentNumber implements SelfVerbalizedEntity {
    public static final String POWER_WORD = " puissance ";
    /**
     * Built once with the no-argument constructor and shared by every instance for each
     * conversion.
     */
    public static final FrenchMetaNumber META_CARDINAL_NON_STAND_ALONE = new FrenchMetaNumber();
    public final FrenchVerbalizer verbalizer;
    public final int exponentIntegerPart;

    /**
     * Constructor FrenchPowerExponentNumber.
     * @param verbalizer verbalizer
     * @param exponentIntegerPart exponentIntegerPart
     */
    public FrenchPowerExponentNumber(FrenchVerbalizer verbalizer, int exponentIntegerPart) {
        // A null verbalizer fails here, at construction, rather than later inside verbalize.
        Objects.requireNonNull(verbalizer, "verbalizer should not be null");
        this.verbalizer = verbalizer;
        this.exponentIntegerPart = exponentIntegerPart;
    }

    /**
     * The token is not used. The output depends only on the stored exponent.
     */
    @Override
    public String verbalize(final TokenMetaNumber token) {
        return verbalize();
    }

    @Override
    public String verbalize() {
        // For example, an exponent of 3 gives " puissance " followed by the words for 3. Negative
        // exponents are passed to the converter unchanged.
        return StringHelper.newBuilder(POWER_WORD)
            .append(verbalizer.numberToWords().convert(exponentIntegerPart, META_CARDINAL_NON_STAND_ALONE))
            .toString();
    }
}
