/*
 * Turns Turkish dates in tokenized text into words by running an ordered list of pattern appliers
 * over it. initializeDateReplacePipeline builds a month-name alternation from the verbalizer
 * context's month map and creates the dot, slash, month-word and year-range appliers. It passes
 * each applier the two-digit current year and the calendar held by the base replacer. replace then
 * calls apply on each applier in list order against the same TokenizedText and returns that same
 * object.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.turkish;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.turkish.pattern.DotPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.turkish.pattern.MonthWordDmyPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.turkish.pattern.SlashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.turkish.pattern.YearRangePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class TurkishDateReplacer extends AbstractDateReplacer<TurkishVerbalizer> {

    /**
     * Constructor
     */
    public TurkishDateReplacer(TurkishVerbalizer speechVerbalizer) {
        super(speechVerbalizer);
    }


    /**
     * Builds the month regex by rewriting the key set's toString. For example, "[a, b]" becomes
     * "(a|b)", one capturing group whose alternative order follows the map's key order. The keys
     * are inserted without escaping.
     */
    @Override
    public List<AbstractDatePatternApplier> initializeDateReplacePipeline() {

        // month names as a regex alternation group
        String monthNamesRegex = verbalizer.context().monthReg2Idx().keySet().toString()
                        .replaceAll(", ", "|")
                        .replace("[", "(")
                        .replace("]", ")");        
        // List order is the order of application, so the numeric dot and slash forms are tried
        // before the month-word and year-range patterns.
        List<AbstractDatePatternApplier> pipeline = new ArrayList<>();
        pipeline.add(new DotPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        pipeline.add(new SlashPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        // Only this applier takes the month alternation. Its group numbering relies on that
        // alternation being exactly one capturing group.
        pipeline.add(new MonthWordDmyPatternApplier(verbalizer, twoDigitscurrentYear, calendar, monthNamesRegex));
        pipeline.add(new YearRangePatternApplier(verbalizer, twoDigitscurrentYear, calendar));

        return pipeline;
    }


    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // Each applier works on the text as left by the appliers before it, because they all share
        // one TokenizedText.
        for (AbstractDatePatternApplier pl : dateReplacePipeline) {    
            pl.apply(tokenizedText);
        }
        return tokenizedText;
    }
}
