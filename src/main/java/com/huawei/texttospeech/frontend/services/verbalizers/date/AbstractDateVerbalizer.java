package com.huawei.texttospeech.frontend.services.verbalizers.date;

import com.huawei.texttospeech.frontend.services.annotators.PatternAnnotator;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

/**
 * Inherit this class for easing date verbalization in new languages.
 */
public abstract class AbstractDateVerbalizer<TDateEntity extends DateEntity, TGramMeta extends TokenMetaNumber, TDateMeta extends DateMeta<TGramMeta>> implements DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> {
    public PatternAnnotator<Integer> monthReg2IdxAnnotator;

    public AbstractDateVerbalizer(FrontendContext ctx) {
        // The month annotator is built once per verbalizer from the context's month-pattern table
        // and is reused by every lookup.
        this.monthReg2IdxAnnotator = new PatternAnnotator<>(ctx.monthReg2Idx());
    }

    /**
     * Returns index of the month.
     *
     * @param monthWord word for matching, i.e. October, Oct, 10
     * @return integer of the month
     */
    @Override
    public Integer monthRegToIdx(String monthWord) {
        // Matches names, abbreviations or digits, such as "October", "Oct" or "10", and returns
        // the tag stored for the matching pattern.
        return monthReg2IdxAnnotator.getTag(monthWord);
    }

    /**
     * Each present component is verbalized independently, and the subclass's join decides how they
     * are combined.
     */
    @Override
    public String verbalize(TDateEntity dateEntity, TDateMeta dateConfig) {
        // A component is verbalized only when the entity holds it, so absent parts reach the join
        // as null rather than as an empty string.
        String day = dateEntity.getDay() != null ? verbalizeDay(dateEntity, dateConfig) : null;
        String month = dateEntity.getMonth() != null ? verbalizeMonth(dateEntity, dateConfig) : null;
        String year = dateEntity.getYear() != null ? verbalizeYear(dateEntity, dateConfig) : null;
        // The join receives null for each missing part and must accept any combination, including
        // all three being null.
        return joinComponentVerbalizations(day, month, year, dateConfig);
    }

    /**
     * Joins the verbalizations of day, month, year.
     *
     * @param day verbalized day of the date, or null if absent
     * @param month verbalized month of the date, or null if absent
     * @param year verbalized year of the date, or null if absent
     * @param dateConfig configuration of date
     * @return verbalized date
     */
    public abstract String joinComponentVerbalizations(String day, String month, String year, TDateMeta dateConfig);

    /**
     * Return name of the month for given index.
     *
     * @param month index of the month in text range <1;12>
     * @return name of the month for given index
     */
    @Override
    public abstract String monthName(int month);

    /**
     * Verbalize day.
     *
     * @param dateEntity date
     * @param dateConfig configuration of date
     * @return verbalized day
     */
    public abstract String verbalizeDay(TDateEntity dateEntity, TDateMeta dateConfig);

    /**
     * Verbalize month.
     *
     * @param dateEntity date
     * @param dateConfig configuration of date
     * @return verbalized month
     */
    public abstract String verbalizeMonth(TDateEntity dateEntity, TDateMeta dateConfig);

    /**
     * Verbalize year.
     *
     * @param dateEntity date
     * @param dateConfig configuration of date
     * @return verbalized year
     */
    public abstract String verbalizeYear(TDateEntity dateEntity, TDateMeta dateConfig);
}
