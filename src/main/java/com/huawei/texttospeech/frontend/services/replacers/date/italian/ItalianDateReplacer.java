/*
 * Builds the ordered list of Italian date pattern appliers and runs a text through them.
 * initializeDateReplacePipeline creates eleven appliers, each given the verbalizer and the
 * inherited two-digit current year and calendar. replace then walks the inherited
 * dateReplacePipeline list in order, calling apply on the same TokenizedText each time. Because
 * every applier sees the text as left by those before it, list order decides which pattern claims
 * a span first. replace hands back the very object it received.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.italian;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern.DayRangeWrittenMonthPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern.DayWrittenMonthRangePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern.DayWrittenMonthYearDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern.DmDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern.DmyDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern.MdyDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern.MyDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern.YearBracketsPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern.YearPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern.YearRangeDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern.YmdDateFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces Italian dates in text by their written-out form.
 */
public class ItalianDateReplacer extends AbstractDateReplacer<ItalianVerbalizer> {
    /**
     * ItalianDateReplacer constructor.
     *
     * @param verbalizer verbalizer
     */
    public ItalianDateReplacer(ItalianVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractDatePatternApplier> initializeDateReplacePipeline() {
        // A fresh list on each call; the order of the add calls below is the order in which
        // replace applies them.
        List<AbstractDatePatternApplier> dateReplacePipeline = new ArrayList<>();
        // The written-month range applier runs first, so a range is handled as a whole before the
        // single-date appliers that follow can match part of it.
        dateReplacePipeline.add(new DayWrittenMonthRangePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        // Day-month-year is added before month-day-year, so text that both patterns accept is read
        // day first.
        dateReplacePipeline.add(new DmyDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        dateReplacePipeline.add(new MdyDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        dateReplacePipeline.add(new DmDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        dateReplacePipeline.add(new YmdDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        dateReplacePipeline.add(new MyDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        // Year ranges come before the single-year appliers further down, which would otherwise
        // take each year of the span separately.
        dateReplacePipeline.add(new YearRangeDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        dateReplacePipeline.add(
            new DayWrittenMonthYearDateFormatPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        // The bare year applier comes after the range and full-date appliers, so those get the
        // chance to take their years first.
        dateReplacePipeline.add(new YearPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        dateReplacePipeline.add(new YearBracketsPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        dateReplacePipeline.add(new DayRangeWrittenMonthPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        return dateReplacePipeline;
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // dateReplacePipeline is the inherited field, which must already hold the appliers when
        // replace is called.
        for (AbstractDatePatternApplier item : dateReplacePipeline) {
            item.apply(tokenizedText);
        }
        return tokenizedText;
    }
}
