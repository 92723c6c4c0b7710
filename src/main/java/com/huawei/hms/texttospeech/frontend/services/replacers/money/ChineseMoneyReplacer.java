package com.huawei.hms.texttospeech.frontend.services.replacers.money;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.AbstractMoneyPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.ChineseMoneyPatternLeftRaw;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * replacing money.
 *
 * <p>Defines how money are to be replaced and how they should be processed to be verbalized
 * correctly.
 * </p>  The mandarin version supports the raw format with the currency symbol on the left.
 */
public class ChineseMoneyReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {
    public final MoneyVerbalizer moneyVerbalizer;

    public final List<AbstractMoneyPatternApplier> moneyReplacePipeline;

    /**
     * replacing money.
     *
     * @param moneyVerbalizer a {@link MoneyVerbalizer}
     * @param verbalizer {@link Verbalizer} used by this replacer
     */
    public ChineseMoneyReplacer(MoneyVerbalizer moneyVerbalizer, TVerbalizer verbalizer) {
        super(verbalizer);

        // Checked after super(), since a Java constructor must call super first; a null value
        // fails here before the pipeline is built.
        if (moneyVerbalizer == null) {
            throw new IllegalArgumentException("Null for moneyVerbalizer.");
        }
        this.moneyVerbalizer = moneyVerbalizer;
        // The pipeline is built once, in the constructor; its one applier compiles its pattern
        // immediately, so a bad currency dictionary fails at construction.
        moneyReplacePipeline = commonMoneyReplacePipeline();
    }

    /**
     * Return the replacer pipeline.
     *
     * <p>This method creates a list with the patterns used for Chinese.</p>
     *
     * @return {@link List<AbstractMoneyPatternApplier>} : List of patterns applier
     */
    public List<AbstractMoneyPatternApplier> commonMoneyReplacePipeline() {
        List<AbstractMoneyPatternApplier> pipeline = new ArrayList<>();
        // Mandarin uses only the left-symbol raw format, so the list holds a single applier.
        pipeline.add(new ChineseMoneyPatternLeftRaw(moneyVerbalizer, verbalizer));

        return pipeline;
    }

    /**
     * verbalize input text
     *
     * @inheritDoc
     */
    @Override
    public TokenizedText replace(TokenizedText text) {
        // Each applier rewrites text.text in place and the next one sees the result.
        for (AbstractMoneyPatternApplier patternApplier : moneyReplacePipeline) {
            patternApplier.apply(text);
        }
        return text;
    }
}
