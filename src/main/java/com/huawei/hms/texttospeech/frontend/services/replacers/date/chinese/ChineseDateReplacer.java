/*
 * Rewrites dates in Chinese text into spoken form by running a fixed list of pattern appliers over
 * it. Every applier is built with the same verbalizer, two-digit current year and calendar that
 * come from the base class. replace first runs a separate post-date applier through replacePost.
 * It then calls apply on each pipeline entry in list order, and every entry works on the same
 * TokenizedText. The list comes from initializeDateReplacePipeline and is read through the
 * inherited dateReplacePipeline field.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns.ChinesePostDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns.MonthRangeChineseDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns.PostpositionYearChineseDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns.PrepositionTwoYearChineseDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns.PrepositionYearChineseDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns.YearAfterNameChineseDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns.YearBeforeGameChineseDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns.YearFirstChineseDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns.YearLastDayFirstChineseDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns.YearRangeChineseDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns.YearWithBracketChineseDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Date replacer for Chinese text: replace the date-like substring of the
 * input text with its corresponding verbalization.
 *
 */
public class ChineseDateReplacer extends AbstractDateReplacer<ChineseVerbalizer> {

    /**
     * Kept outside the pipeline list, so it always runs before any pipeline applier.
     */
    public ChinesePostDatePatternApplier chinesePostDatePatternApplier;

    public ChineseDateReplacer(ChineseVerbalizer verbalizer) {
        super(verbalizer);
        // Reads inherited fields, so it has to come after the super call.
        this.chinesePostDatePatternApplier = new ChinesePostDatePatternApplier(this.verbalizer, this.twoDigitscurrentYear, this.calendar);
    }

    @Override
    public List<AbstractDatePatternApplier> initializeDateReplacePipeline() {
        // List order is application order, so each applier sees the text as left by the ones
        // before it. Moving an entry changes which pattern gets first claim on a date.
        List<AbstractDatePatternApplier> pipeline = new ArrayList<>();
        pipeline.add(new YearLastDayFirstChineseDatePatternApplier(this.verbalizer, this.twoDigitscurrentYear, this.calendar));
        pipeline.add(new YearFirstChineseDatePatternApplier(this.verbalizer, this.twoDigitscurrentYear, this.calendar));
        pipeline.add(new YearRangeChineseDatePatternApplier(this.verbalizer, this.twoDigitscurrentYear, this.calendar));
        pipeline.add(new MonthRangeChineseDatePatternApplier(this.verbalizer, this.twoDigitscurrentYear, this.calendar));
        pipeline.add(new PrepositionTwoYearChineseDatePatternApplier(this.verbalizer, this.twoDigitscurrentYear, this.calendar));
        pipeline.add(new PrepositionYearChineseDatePatternApplier(this.verbalizer, this.twoDigitscurrentYear, this.calendar));
        pipeline.add(new PostpositionYearChineseDatePatternApplier(this.verbalizer, this.twoDigitscurrentYear, this.calendar));
        pipeline.add(new YearAfterNameChineseDatePatternApplier(this.verbalizer, this.twoDigitscurrentYear, this.calendar));
        pipeline.add(new YearBeforeGameChineseDatePatternApplier(this.verbalizer, this.twoDigitscurrentYear, this.calendar));
        pipeline.add(new YearWithBracketChineseDatePatternApplier(this.verbalizer, this.twoDigitscurrentYear, this.calendar));
        return pipeline;
    }


    @Override
    public TokenizedText replace(TokenizedText text) {

        // The return value of replacePost is not kept; the same text object goes on to the
        // pipeline.
        this.chinesePostDatePatternApplier.replacePost(text);

        // Each applier gets the same TokenizedText, and no applier's result is kept.
        for (AbstractDatePatternApplier pattern : this.dateReplacePipeline) {
            pattern.apply(text);
        }

        // The object passed in is returned, not a copy.
        return text;
    }

}
