/*
 * Wraps the integer exponent of a power and reads it as "hoch " followed by the cardinal from the
 * verbalizer's number converter. Both verbalize entry points give the same text, because any meta
 * passed in is replaced by the fixed META_CARDINAL.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.powerexponent.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.SelfVerbalizedEntity;

import java.util.Objects;

/**
 * The exponent of a power of ten in German, e.g. 3 gives "hoch drei".
 */
public class GermanPowerExponentNumber implements SelfVerbalizedEntity {
    /**
     * The trailing space separates the word from the number, so verbalize appends the number
     * without adding a separator.
     */
    public static final String POWER_WORD = "hoch ";
    /**
     * One meta instance shared by every exponent.
     */
    public static final GermanMetaNumber META_CARDINAL = new GermanMetaNumber();
    public final GermanVerbalizer verbalizer;
    public final int exponentIntegerPart;

    public GermanPowerExponentNumber(GermanVerbalizer verbalizer, int exponentIntegerPart) {
        // Checked here so that a null verbalizer fails at construction, not later inside
        // verbalize.
        Objects.requireNonNull(verbalizer, "verbalizer should not be null");
        this.verbalizer = verbalizer;
        this.exponentIntegerPart = exponentIntegerPart;
    }

    @Override
    public String verbalize(final TokenMetaNumber token) {
        // The token meta is not passed on, so callers cannot change the exponent's form.
        return verbalize();
    }

    @Override
    public String verbalize() {
        return StringHelper.newBuilder(POWER_WORD)
            .append(verbalizer.numberToWords().convert(exponentIntegerPart, META_CARDINAL))
            .toString();
    }
}
