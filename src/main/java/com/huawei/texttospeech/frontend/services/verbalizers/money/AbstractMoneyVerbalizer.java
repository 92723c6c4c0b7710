package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.NumberToWords;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract money verbalizer which helps to construct money verbalizers.
 */
public abstract class AbstractMoneyVerbalizer implements MoneyVerbalizer {
    /**
     * The fields are public and mutable, and none of them is null-checked here.
     */
    public FrontendContext ctx;
    public NumberToWords numberToWords;
    public Verbalizer verbalizer;
    public Map<String, Double> multiplication2number;

    /**
     * Instantiates a new Abstract money verbalizer.
     *
     * @param ctx the ctx
     * @param numberToWords the number to words
     * @param verbalizer the verbalizer
     */
    public AbstractMoneyVerbalizer(FrontendContext ctx, NumberToWords numberToWords, Verbalizer verbalizer) {
        this.ctx = ctx;
        this.numberToWords = numberToWords;
        this.verbalizer = verbalizer;

        // The map must exist before the abstract hook runs. The hook is called from this
        // constructor, so subclass field initializers have not run yet when it executes.
        this.multiplication2number = new HashMap<>();
        setMultiplicationWords();
    }

    /**
     * Context frontend context.
     *
     * @return the frontend context
     */
    @Override
    public FrontendContext context() {
        return ctx;
    }

    /**
     * Gets multiplication 2 number.
     *
     * @return the multiplication 2 number
     */
    @Override
    public Map<String, Double> multiplication2number() {
        // This returns the live map rather than a copy, so callers' changes alter this
        // verbalizer's state.
        return multiplication2number;
    }

    /**
     * Sets multiplication words.
     */
    public abstract void setMultiplicationWords();
}
