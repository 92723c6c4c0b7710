/*
 * Configures the shared date applier for patterns that capture only a year, with the day and month
 * marked as absent. One constructor uses the default layout, where the year and the whole entity
 * are both group 1. The other lets the caller place both groups when the expression wraps the year
 * in extra context.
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

public abstract class AbstractGermanDateNoDayNoMonthAndYearPatternAppiler<TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
        extends CommonDateEntityPatternApplierWithDateMeta<TDateEntity, TGramMeta, TDateMeta> {

    public static final int WHOLE_DATE_ENTITY_GROUP = 1;
    public static final int DAY_GROUP = -1;
    public static final int MONTH_GROUP = -1;
    /**
     * With the year also at group 1, the whole entity and the year read the same matched text, so
     * the pattern's first capturing group must be exactly the year.
     */
    public static final int YEAR_GROUP = 1;

    public AbstractGermanDateNoDayNoMonthAndYearPatternAppiler(final String pattern,
            final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> verbalizer,
            final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
            final DateEntityCreator<TDateEntity> entityCreator,
            final ContextMetaCreator<TGramMeta> contextMetaCreator) {
        super(pattern, WHOLE_DATE_ENTITY_GROUP, DAY_GROUP, MONTH_GROUP, YEAR_GROUP, verbalizer, metaCreator,
                entityCreator, contextMetaCreator);
    }

    /**
     * The signature takes yearGroup before wholeDateEntityGroup, but super receives them as whole
     * first and year last. Callers must pass them in the signature's order. Day and month stay -1
     * whichever constructor is used.
     */
    public AbstractGermanDateNoDayNoMonthAndYearPatternAppiler(final String pattern,
            final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> verbalizer,
            final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
            final DateEntityCreator<TDateEntity> entityCreator,
            final ContextMetaCreator<TGramMeta> contextMetaCreator, final int yearGroup,
            final int wholeDateEntityGroup) {
        super(pattern, wholeDateEntityGroup, DAY_GROUP, MONTH_GROUP, yearGroup, verbalizer, metaCreator, entityCreator,
                contextMetaCreator);
    }

}
