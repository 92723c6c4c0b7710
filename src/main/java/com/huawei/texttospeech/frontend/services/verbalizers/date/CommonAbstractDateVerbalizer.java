package com.huawei.texttospeech.frontend.services.verbalizers.date;

import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Objects;

/**
 * Inherit this class for easing date verbalization in new languages.
 * This class contains functionality common to many languages.
 */
public abstract class CommonAbstractDateVerbalizer<TDateEntity extends DateEntity, TGramMeta extends TokenMetaNumber, TDateMeta extends DateMeta<TGramMeta>>
        extends AbstractDateVerbalizer<TDateEntity, TGramMeta, TDateMeta> {

    /**
     * Number verbalization for the day and year goes through this verbalizer; it is never null
     * after construction.
     */
    public Verbalizer verbalizer;

    public CommonAbstractDateVerbalizer(FrontendContext ctx, Verbalizer verbalizer) {
        super(ctx);

        // Fails fast with a NullPointerException instead of failing later inside verbalizeOrEmpty.
        Objects.requireNonNull(verbalizer);
        this.verbalizer = verbalizer;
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
    @Override
    public String joinComponentVerbalizations(String day, String month, String year, TDateMeta dateConfig) {
        // The output always starts with a space, and each present part is followed by one. For
        // example, day "erste" with month "Mai" gives " erste Mai ", and all-null input gives " ".
        StringBuilder sbDate = new StringBuilder();
        if (day != null) {
            sbDate.append(" ").append(day);
        }
        // This space is appended even without a day, so the month and year are always separated
        // from whatever precedes the date.
        sbDate.append(" ");
        if (month != null) {
            sbDate.append(month).append(" ");
        }
        if (year != null) {
            sbDate.append(year).append(" ");
        }

        return sbDate.toString();
    }

    /**
     * Verbalize day.
     *
     * @param dateEntity date
     * @param dateConfig configuration of date
     * @return verbalized day
     */
    @Override
    public String verbalizeDay(TDateEntity dateEntity, TDateMeta dateConfig) {
        // The day is converted with the day meta from the date config, so the case and gender of
        // the number come from the surrounding context.
        return verbalizeOrEmpty(dateEntity.getDay(), dateConfig.getDayMeta());
    }

    /**
     * Verbalize month.
     *
     * @param dateEntity date
     * @param dateConfig configuration of date
     * @return verbalized month
     */
    @Override
    public String verbalizeMonth(TDateEntity dateEntity, TDateMeta dateConfig) {
        // The month number must be in 1..12, because monthName indexes by month - 1.
        Integer month = dateEntity.getMonth();
        if (month == null) {
            return "";
        }
        return monthName(month);
    }

    /**
     * Verbalize if not empty.
     *
     * @param numberInt to verbalize
     * @param meta grammatical meta of the number
     * @return verbalized number or "" if number is null
     */
    public String verbalizeOrEmpty(Integer numberInt, TGramMeta meta) {
        if (numberInt == null) {
            return "";
        }
        // The boxed value is unboxed here; null was already handled above, so only concrete
        // numbers reach the converter.
        return verbalizer.numberToWords().convert(numberInt.intValue(), meta);
    }

    /**
     * Verbalize year.
     *
     * @param dateEntity date
     * @param dateConfig configuration of date
     * @return verbalized year
     */
    @Override
    public String verbalizeYear(TDateEntity dateEntity, TDateMeta dateConfig) {
        return verbalizeOrEmpty(dateEntity.getYear(), dateConfig.getYearMeta());
    }

}
