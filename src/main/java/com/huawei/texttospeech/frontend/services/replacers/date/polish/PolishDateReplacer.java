/*
 * Turns Polish dates in text into spoken words through an ordered list of pattern appliers.
 * initializeDateReplacePipeline builds the list, giving every applier the same verbalizer,
 * two-digit current year and calendar. replace passes one TokenizedText through every applier in
 * dateReplacePipeline in turn. Since all appliers receive the same object, changes made by an
 * earlier applier are visible to later ones. The position of an applier in the list therefore
 * decides which one sees a span of text first.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.polish;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern.DayWrittenMonthYearDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern.DmyDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern.WrittenMonthYearDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern.YearAcBcDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern.YearPeriodDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern.YearRangeDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern.YearWithTypicalPrepositionsDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern.YmdDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Polish date replacement: applies the date patterns in order.
 */
public class PolishDateReplacer extends AbstractDateReplacer<PolishVerbalizer> {

    public PolishDateReplacer(PolishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractDatePatternApplier> initializeDateReplacePipeline() {

        // List order is run order. The numeric day-month-year and year-month-day appliers come
        // first, then the written-month forms, and the year-only appliers come last.
        List<AbstractDatePatternApplier> pipeline = new ArrayList<>();

        // dmy
        pipeline.add(new DmyDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        // ymd
        pipeline.add(new YmdDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        // day, written month, year
        pipeline.add(new DayWrittenMonthYearDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        // written month, year
        pipeline.add(new WrittenMonthYearDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        // years with typical prepositions
        pipeline.add(new YearWithTypicalPrepositionsDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        // year ranges
        pipeline.add(new YearRangeDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        // years ac/bc
        pipeline.add(new YearAcBcDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        // year periods
        pipeline.add(new YearPeriodDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));

        return pipeline;
    }

    @Override
    public TokenizedText replace(TokenizedText input) {
        // Every applier runs on every call, in list order, even after an earlier applier has
        // changed the text.
        for (AbstractDatePatternApplier applier : dateReplacePipeline) {
            applier.apply(input);
        }

        // The returned object is the one that was passed in.
        return input;
    }

}
