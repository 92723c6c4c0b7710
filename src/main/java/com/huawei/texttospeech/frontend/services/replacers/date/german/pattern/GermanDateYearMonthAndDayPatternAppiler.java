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
 * Pronunciation patterns and replacements for German patterns that contain year, month and
 * optional day in format "year[sep]month[sep]day". The regular expression is given by the
 * subclass; its groups are the whole date (1), the year (2), the month (3) and the day (6).
 *
 * @param <TDateEntity> Concrete class implemented {@link DateEntity}.
 * @param <TGramMeta> Concrete class implemented {@link TokenMetaNumber}.
 * @param <TDateMeta> Concrete class implemented {@link DateMeta}.
 */
public class GermanDateYearMonthAndDayPatternAppiler<
        TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
    extends CommonDateEntityPatternApplierWithDateMeta<TDateEntity,
        TGramMeta,
        TDateMeta> {
    /**
     * Shared by the digit-month and letter-month subclasses. Both regexes must keep year, month
     * and day at these indices. Group 6 may be null because the day is optional.
     */
    public static final int WHOLE_DATE_ENTITY_GROUP = 1;
    public static final int YEAR_GROUP = 2;
    public static final int MONTH_GROUP = 3;
    public static final int DAY_GROUP = 6;

    /**
     * Create an instance of {@link GermanDateYearMonthAndDayPatternAppiler}.
     *
     * @param pattern Regular expression.
     * @param dateVerbalizer {@link DateVerbalizer} instance.
     * @param dateMetaCreator {@link DateMetaCreator} instance.
     * @param dateEntityCreator {@link DateEntityCreator} instance.
     */
    public GermanDateYearMonthAndDayPatternAppiler(
        String pattern,
        DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
        DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> dateMetaCreator,
        DateEntityCreator<TDateEntity> dateEntityCreator,
        ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // The parent takes the day before the month and the year. This order differs from the
        // constant declaration order.
        super(pattern,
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
