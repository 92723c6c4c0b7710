/*
 * Turns Malay dates written in text into spoken words by running a fixed list of pattern appliers.
 * initializeDateReplacePipeline builds the list, handing every applier the same verbalizer,
 * two-digit current year and calendar. replace then passes one TokenizedText through every applier
 * in dateReplacePipeline, in list order. Because every applier gets the same object, any change an
 * earlier applier makes to it is visible to later ones. The list order therefore decides which
 * pattern gets an ambiguous span first.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.malay;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.malay.pattern.DashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.malay.pattern.MonthWordDmyPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.malay.pattern.SlashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.malay.pattern.YearPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.malay.pattern.YearRangePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 马来语日期转读：依次应用各日期模式。
 */
public class MalayDateReplacer extends AbstractDateReplacer<MalayVerbalizer> {

    public MalayDateReplacer(MalayVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractDatePatternApplier> initializeDateReplacePipeline() {

        // The full numeric day-month-year forms are listed first. The year-range applier is listed
        // before the single-year applier, so "1903-1904" is offered as a range before its years
        // are looked at one by one.
        List<AbstractDatePatternApplier> pipeline = new ArrayList<>();

//            1.  dd - mm - yyyy (dashed date)
//            2.  dd / mm / yyyy (slashed date)
        pipeline.add(new DashPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        pipeline.add(new SlashPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
//            3. (dd MMMM yyyy, dd MMMM or MMMM yyyy)
        pipeline.add(new MonthWordDmyPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
//            4. 年代区间（e.g. 1903-1904）
        pipeline.add(new YearRangePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
//            5. yyyy （e.g. tahun 1903 / 1903 M / 1903 SM）
        pipeline.add(new YearPatternApplier(verbalizer, twoDigitscurrentYear, calendar));

        return pipeline;
    }

    @Override
    public TokenizedText replace(TokenizedText input) {

        for (AbstractDatePatternApplier applier : dateReplacePipeline) {
            applier.apply(input);
        }

        // Returns the same object it was given, not a new one.
        return input;
    }

}
