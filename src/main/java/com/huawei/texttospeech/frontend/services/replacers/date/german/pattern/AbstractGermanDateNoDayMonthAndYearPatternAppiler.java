/*
 * Supplies the shared date applier with a capture-group layout for dates that have a month and a
 * year but no day. Group 1 is the whole date, 2 the month and 5 the year, and subclasses provide
 * the regular expression.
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

public abstract class AbstractGermanDateNoDayMonthAndYearPatternAppiler<TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber, TDateMeta extends DateMeta<TGramMeta>>
        extends
        CommonDateEntityPatternApplierWithDateMeta<TDateEntity, TGramMeta, TDateMeta> {

    public static final int WHOLE_DATE_ENTITY_GROUP = 1;
    /**
     * -1 is no valid java.util.regex group index, so it marks that these patterns capture no day.
     */
    public static final int DAY_GROUP = -1;
    public static final int MONTH_GROUP = 2;
    /**
     * Year at 5 means groups 3 and 4 must open after the month's opening parenthesis and before
     * the year's, for example a nested month group and a separator-plus-year group.
     */
    public static final int YEAR_GROUP = 5;

    public AbstractGermanDateNoDayMonthAndYearPatternAppiler(final String pattern,
                                                             final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> verbalizer,
                                                             final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
                                                             final DateEntityCreator<TDateEntity> entityCreator,
                                                             final ContextMetaCreator<TGramMeta> contextMetaCreator) {
        super(pattern,
                WHOLE_DATE_ENTITY_GROUP, DAY_GROUP, MONTH_GROUP, YEAR_GROUP, verbalizer, metaCreator, entityCreator,
                contextMetaCreator);
    }

}
