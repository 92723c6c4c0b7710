/*
 * Fixes the capture-group layout for dates with a day, a month and a year, and hands it to the
 * shared date applier together with the subclass's pattern and collaborators. Group 1 is the whole
 * date, 2 the day, 3 the month and 6 the year.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.german.pattern;

import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.ContextMetaCreator;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.replacers.date.CommonDateEntityPatternApplierWithDateMeta;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateEntityCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateMetaCreator;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.date.DateVerbalizer;

public abstract class AbstractGermanDateDayMonthAndYearPatternAppiler<TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
        extends
        CommonDateEntityPatternApplierWithDateMeta<TDateEntity, TGramMeta, TDateMeta> {

    public static final int WHOLE_DATE_ENTITY_GROUP = 1;
    public static final int DAY_GROUP = 2;
    public static final int MONTH_GROUP = 3;
    /**
     * Groups 4 and 5 are skipped because, in the subclasses shown, 4 is nested inside the month
     * group and 5 wraps the separator plus the year. For 23.01.2018, group 5 is .2018 and group 6
     * is 2018.
     */
    public static final int YEAR_GROUP = 6;

    public AbstractGermanDateDayMonthAndYearPatternAppiler(final String pattern,
                                                           final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> verbalizer,
                                                           final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
                                                           final DateEntityCreator<TDateEntity> entityCreator,
                                                           final ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // When a subclass makes the year optional and it is absent, group 6 takes part in no match
        // and java.util.regex returns null for it.
        super(pattern,
                WHOLE_DATE_ENTITY_GROUP, DAY_GROUP, MONTH_GROUP, YEAR_GROUP, verbalizer, metaCreator, entityCreator,
                contextMetaCreator);
    }

}
