/*
 * Turns English dates written with digits into spoken words by running a fixed, ordered list of
 * regex-based date appliers over the tokenized text. initializeDateReplacePipeline builds that
 * list and hands every applier the same verbalizer, two-digit current year and calendar from the
 * base class. replace then walks the inherited dateReplacePipeline and calls apply on each applier
 * with one shared TokenizedText. Because every applier works on that single object, the list order
 * decides which applier meets a span of text first: ranges come before single dates, and full
 * day-month-year forms come before partial ones.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.DayMonthCommaYearEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.DayMonthEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.DayMonthRangeEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.DayMonthYearEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.DayMonthYearEnglishMixDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.MonthCommaYearEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.MonthDayCommaYearEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.MonthDayEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.MonthDayYearEnglishMixDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.MonthDayYearEnglishMixMinusDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.MonthDayYearRangeEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.PostpositionYearEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.PrepositionTwoYearEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.PrepositionYearEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.YearAfterNameEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.YearBeforeGameEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.YearDecadeEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.YearFirstEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.YearLastDayFirstEnglishDateDotPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.YearLastDayFirstEnglishDateMixPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.YearLastDayFirstEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.YearLastDayFirstEnglishDateSlashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.YearRangeEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.english.patterns.YearWithBracketEnglishDatePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * DateReplacer in English, to replace digit to string
 */
public class EnglishDateReplacer extends AbstractDateReplacer<EnglishVerbalizer> {

    /**
     * Constructor
     *
     * @param verbalizer
     *            Verbalizer of the language
     */
    public EnglishDateReplacer(EnglishVerbalizer verbalizer) {
        // Only passes the verbalizer on to AbstractDateReplacer; the verbalizer,
        // twoDigitscurrentYear and calendar fields that the pipeline below reads are inherited
        // from it.
        super(verbalizer);
    }

    @Override
    public List<AbstractDatePatternApplier> initializeDateReplacePipeline() {
        // Builds a new list on each call, and the order of this list is the order in which replace
        // runs the appliers. Every applier gets the same calendar reference, so they all share one
        // Calendar instance instead of each holding its own.
        List<AbstractDatePatternApplier> replacers = new ArrayList<>();

        // Range appliers go first because the single-date patterns added later could also match
        // part of a range. In "August 30-31", for example, the month-day regex matches "August
        // 30", since the following "-" satisfies its (?=\W) lookahead. Putting the range appliers
        // ahead lets them see the whole range before those run.
        replacers.add(new DayMonthRangeEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new MonthDayYearRangeEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));

        // Forms that carry day, month and year come before the two-part appliers. For "August 31,
        // 1990", the month-day regex alone would match "August 31", because the comma after it is
        // a non-word character.
        replacers.add(new YearLastDayFirstEnglishDateMixPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new YearLastDayFirstEnglishDateDotPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new YearLastDayFirstEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new YearLastDayFirstEnglishDateSlashPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new YearFirstEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new MonthDayCommaYearEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new DayMonthYearEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new DayMonthCommaYearEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));

        replacers.add(new YearRangeEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));

        // Two-part forms: a month with a year, a day with a month, or a month with a day. Each
        // needs only a non-word character after it, so these run after the full-date and range
        // appliers.
        replacers.add(new MonthCommaYearEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new DayMonthEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new MonthDayEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new YearDecadeEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new PrepositionTwoYearEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new PrepositionYearEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new PostpositionYearEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new YearAfterNameEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new YearBeforeGameEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new YearWithBracketEnglishDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));

        // These need a slash or hyphen between every part, as in 31/December/1990,
        // December/31/1990 and December-31-1990.
        replacers.add(new DayMonthYearEnglishMixDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new MonthDayYearEnglishMixDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        replacers.add(new MonthDayYearEnglishMixMinusDatePatternApplier(verbalizer, twoDigitscurrentYear, calendar));
        return replacers;
    }

    /**
     * Replace the digit to string
     *
     * @param tokens
     *            the loaded text with frontend tokenizer
     * @return digit replaced string
     */
    @Override
    public TokenizedText replace(TokenizedText tokens) {
        // Runs each applier exactly once, in list order, over the same tokens object, with no
        // early exit. Later appliers therefore see tokens as the earlier ones left it.
        for (AbstractDatePatternApplier datePatternApplier : dateReplacePipeline) {
            datePatternApplier.apply(tokens);
        }
        // Returns the very instance it was given, not a copy.
        return tokens;
    }
}
