package com.huawei.hms.texttospeech.frontend.services.replacers.money;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.AbstractMoneyPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.MoneyPatternLeftComma;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.MoneyPatternLeftDot;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.MoneyPatternLeftMult;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.MoneyPatternLeftRaw;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.MoneyPatternLeftSpace;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.MoneyPatternMultRight;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.MoneyPatternRightComma;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.MoneyPatternRightDot;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.MoneyPatternRightMult;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns.MoneyPatternRightSimple;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.util.Arrays;
import java.util.List;

/**
 * replacing money.
 *
 * <p>Defines how money are to be replaced and how they should be processed to be verbalized
 * correctly.
 * </p>  The common version applies patterns with the currency symbol on the left (multiplication,
 * space, dot, comma and raw forms) and on the right (multiplication, dot, comma and simple forms).
 */
public class CommonMoneyReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {
    public final MoneyVerbalizer moneyVerbalizer;

    public final List<AbstractMoneyPatternApplier> moneyReplacePipeline;

    /**
     * replacing money.
     *
     * @param moneyVerbalizer a {@link MoneyVerbalizer}
     * @param verbalizer {@link Verbalizer} used by this replacer
     */
    public CommonMoneyReplacer(MoneyVerbalizer moneyVerbalizer, TVerbalizer verbalizer) {
        super(verbalizer);

        // Checked after super(), because appliers built just below need a non-null money
        // verbalizer.
        if (moneyVerbalizer == null) {
            throw new IllegalArgumentException("Null for moneyVerbalizer.");
        }
        this.moneyVerbalizer = moneyVerbalizer;
        moneyReplacePipeline = commonMoneyReplacePipeline();
    }

    /**
     * Return the replacer pipeline.
     *
     * <p>This method creates a list with the common patterns used in most of the languages.</p>
     *
     * @return {@link List<AbstractMoneyPatternApplier>} : List of patterns applier
     */
    public List<AbstractMoneyPatternApplier> commonMoneyReplacePipeline() {
        // Order matters: multiplier forms come first so "$5 million" is read whole, and grouped
        // (space, dot, comma) forms come before raw, which would otherwise take only the first
        // digit group. Arrays.asList gives a fixed-size list.
        return Arrays.asList(new MoneyPatternLeftMult(moneyVerbalizer, verbalizer),
                new MoneyPatternLeftSpace(moneyVerbalizer, verbalizer),
                new MoneyPatternLeftDot(moneyVerbalizer, verbalizer),
                new MoneyPatternLeftComma(moneyVerbalizer, verbalizer),
                new MoneyPatternLeftRaw(moneyVerbalizer, verbalizer),
                new MoneyPatternMultRight(moneyVerbalizer, verbalizer),
                new MoneyPatternRightMult(moneyVerbalizer, verbalizer),
                new MoneyPatternRightDot(moneyVerbalizer, verbalizer),
                new MoneyPatternRightComma(moneyVerbalizer, verbalizer),
                new MoneyPatternRightSimple(moneyVerbalizer, verbalizer));
    }

    /**
     * verbalize input text
     *
     * @inheritDoc
     */
    @Override
    public TokenizedText replace(TokenizedText text) {
        // Appliers run in pipeline order and each rewrites text.text, so later patterns only see
        // text that earlier ones left unchanged.
        for (AbstractMoneyPatternApplier patternApplier : moneyReplacePipeline) {
            patternApplier.apply(text);
        }
        return text;
    }
}
