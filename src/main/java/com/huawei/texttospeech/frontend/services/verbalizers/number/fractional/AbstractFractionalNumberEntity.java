/*
 * Holds a fraction of two ints and checks in the constructor that the denominator lies strictly
 * between one and an upper bound. The token-aware verbalize call forwards to the no-argument
 * verbalize, so subclasses only implement that one. The two-argument constructor fixes the bound
 * at 100.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.fractional;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.SelfVerbalizedEntity;

import java.util.Locale;

/**
 * This entity represent fractional number token.
 */
public abstract class AbstractFractionalNumberEntity implements SelfVerbalizedEntity {

    public static final int MIN_DENOMINATOR_VALUE = 1;

    public final int maxDenominatorValue;
    
    public final int numerator;
    public final int denominator;

    /**
     * Constructor AbstractFractionalNumber.
     * @param numerator numerator.
     * @param denominator denominator.
     * @param maxDenominatorValue exclusive upper bound of the denominator.
     */
    public AbstractFractionalNumberEntity(final int numerator, final int denominator,
            int maxDenominatorValue) {
        super();
        this.numerator = numerator;
        this.maxDenominatorValue = maxDenominatorValue;
        // The numerator is stored before this check and is not validated, so it may be zero or
        // negative. A denominator of 1, 0, any negative value, or a value at or above the bound
        // throws.
        if (denominator < maxDenominatorValue && denominator > MIN_DENOMINATOR_VALUE) {
            this.denominator = denominator;
        } else {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "Denominator is supposed to be strictly bigger then one and " +
                            "strictly smaller then %d.", maxDenominatorValue));
        }
    }
    
    /**
     * The token metadata is ignored. The output depends only on the numerator and denominator.
     */
    @Override
    public String verbalize(final TokenMetaNumber token) {
        return verbalize();
    }

    /**
     * With the bound of 100, the accepted denominators are 2 through 99.
     */
    public AbstractFractionalNumberEntity(final int numerator, final int denominator) {
        this(numerator, denominator, 100);
    }
}
