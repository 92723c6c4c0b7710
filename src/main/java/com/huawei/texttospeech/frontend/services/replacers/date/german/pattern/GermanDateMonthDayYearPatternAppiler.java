package com.huawei.texttospeech.frontend.services.replacers.date.german.pattern;

import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.ContextMetaCreator;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.replacers.date.CommonDateEntityPatternApplierWithDateMeta;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateEntityCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateMetaCreator;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.date.DateVerbalizer;

/**
 * Pronunciation patterns and replacements for German patterns where date is written as month,
 * then day and then year. The regular expression is given by the subclass; its groups are the
 * whole date (1), the month (2), the day (4) and the year (5).
 *
 * @param <TDateEntity> Concrete class implemented {@link DateEntity}.
 * @param <TGramMeta> Concrete class implemented {@link TokenMetaNumber}.
 * @param <TDateMeta> Concrete class implemented {@link DateMeta}.
 */
public class GermanDateMonthDayYearPatternAppiler<
        TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
    extends CommonDateEntityPatternApplierWithDateMeta<
        TDateEntity,
        TGramMeta,
        TDateMeta> {
    /**
     * These indices must follow the subclass regex. Group 3 is skipped because it captures only
     * the short month name inside the month group.
     */
    public static final int WHOLE_DATE_ENTITY_GROUP = 1;
    public static final int MONTH_GROUP = 2;
    public static final int DAY_GROUP = 4;
    public static final int YEAR_GROUP = 5;

    /**
     * Create an instance of {@link GermanDateMonthDayYearPatternAppiler}.
     *
     * @param pattern Regular expression.
     * @param dateVerbalizer {@link DateVerbalizer} instance.
     * @param dateMetaCreator {@link DateMetaCreator} instance.
     * @param dateEntityCreator {@link DateEntityCreator} instance.
     */
    public GermanDateMonthDayYearPatternAppiler(
        String pattern,
        DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
        DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> dateMetaCreator,
        DateEntityCreator<TDateEntity> dateEntityCreator,
        ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // The parent takes the day group before the month group. Keep this argument order even
        // though the date reads month, day, year.
        super(
            pattern,
            WHOLE_DATE_ENTITY_GROUP,
            DAY_GROUP,
            MONTH_GROUP,
            YEAR_GROUP,
            dateVerbalizer,
            dateMetaCreator,
            dateEntityCreator,
            contextMetaCreator);
    }
}
