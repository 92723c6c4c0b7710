/*
 * Builds the Russian date pipeline of five pattern appliers and runs them over a tokenized text.
 * The appliers all share the verbalizer, twoDigitscurrentYear and calendar. replace walks
 * dateReplacePipeline in list order, so each applier sees the text as the earlier ones left it.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.russian;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.russian.pattern.DashRussianDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.russian.pattern.DashYearFirstRussianDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.russian.pattern.DotRussianDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.russian.pattern.MonthWordDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.russian.pattern.SlashRussianDatePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Class implementation of replacer of date for Russian.
 */
public class RussianDateReplacer extends AbstractDateReplacer<RussianVerbalizer> {
    public RussianDateReplacer(RussianVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractDatePatternApplier> initializeDateReplacePipeline() {
        List<AbstractDatePatternApplier> dateReplacePipeline = new ArrayList<>();
        // Year-first dash dates come ahead of day-first dash dates, so a text like 2021-03-15 is
        // offered to the year-first pattern before the day-first dash pattern runs.
        dateReplacePipeline.add(new DashYearFirstRussianDatePatternApplier(verbalizer,
                twoDigitscurrentYear, calendar));
        dateReplacePipeline.add(new DashRussianDatePatternApplier(verbalizer,
                twoDigitscurrentYear, calendar));
        dateReplacePipeline.add(new SlashRussianDatePatternApplier(verbalizer,
                twoDigitscurrentYear, calendar));
        dateReplacePipeline.add(new DotRussianDatePatternApplier(verbalizer,
                twoDigitscurrentYear, calendar));
        // Only this applier takes monthReg, the inherited month-name regex, because its dates have
        // the month written as a word.
        dateReplacePipeline.add(new MonthWordDatePatternApplier(verbalizer,
                twoDigitscurrentYear, calendar, monthReg));
        return dateReplacePipeline;
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // The return value of apply is ignored, so each applier must change tokenizedText in
        // place; that same object is returned.
        for (AbstractDatePatternApplier replacer : dateReplacePipeline) {
            replacer.apply(tokenizedText);
        }
        return tokenizedText;
    }
}
