/*
 * Verbalizes numbers in Turkish text by passing one TokenizedText through a fixed pipeline of
 * pattern appliers, each built with the same TurkishVerbalizer. The order is set once in the
 * constructor, from RomanPattern through OthersPattern, and replace walks it front to back. Each
 * applier sees only what the earlier ones left, so moving one in the list changes which applier
 * claims a given number.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.turkish;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.AbstractTurkishNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.AffixPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.CodePattern;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.DecimalDelimiterPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.DigitSeparatorPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.ExpressionPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.IntegerCardinalPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.IntegerOrdinalAffixPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.IntegerOrdinalDotPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.OthersPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.PhonePattern;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.PunctuationMixupPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.RomanPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern.SpacePattern;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TurkishNumberReplacer extends CommonNumberReplacer<TurkishVerbalizer> {
    /**
     * The constructor replaces this with a fixed-size list from Arrays.asList, so add or remove
     * calls on it throw UnsupportedOperationException; change the pipeline by editing the
     * constructor or assigning a new list.
     */
    public List<AbstractTurkishNumberPatternApplier> turkishNumberReplacePipeline = new ArrayList<>();

    public TurkishNumberReplacer(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        // Appliers run in exactly this order; IntegerCardinalPattern and OthersPattern come last,
        // so they only see the text after all earlier appliers have run.
        turkishNumberReplacePipeline = Arrays.asList(
            new RomanPattern(verbalizer),
            new ExpressionPattern(verbalizer),
            new PhonePattern(verbalizer),
            new AffixPattern(verbalizer),
            new DigitSeparatorPattern(verbalizer),
            new SpacePattern(verbalizer),
            new DecimalDelimiterPattern(verbalizer),
            new CodePattern(verbalizer),
            new PunctuationMixupPattern(verbalizer),
            new IntegerOrdinalAffixPattern(verbalizer),
            new IntegerOrdinalDotPattern(verbalizer),
            new IntegerCardinalPattern(verbalizer),
            new OthersPattern(verbalizer)
        );
    }

    @Override
    public TokenizedText replace(TokenizedText anInput) {
        // The loop keeps nothing from apply, so an applier must change anInput in place for its
        // work to reach later appliers and the caller.
        for (AbstractTurkishNumberPatternApplier numberPatternApplier : turkishNumberReplacePipeline) {
            numberPatternApplier.apply(anInput);
        }
        // Unlike ThaiNumberReplacer, this does not call CommonNumberReplacer.replace; the
        // pipeline's output is returned as is.
        return anInput;
    }
}
