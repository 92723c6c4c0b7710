/*
 * Binds the shared date pattern applier to one fixed capture-group layout for dates that have a
 * day and a month but no year. Group 1 is the whole date, group 2 the day and group 3 the month.
 * Concrete subclasses supply only the regular expression and the collaborators, so their patterns
 * must number their groups this way.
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

public abstract class AbstractGermanDateDayMonthAndNoYearPatternApplier<TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
        extends
        CommonDateEntityPatternApplierWithDateMeta<TDateEntity, TGramMeta, TDateMeta> {

    /**
     * Group indices count every capturing group in the final expression, so they line up only if
     * the pattern start a subclass prepends opens no capturing group of its own.
     */
    public static final int WHOLE_DATE_ENTITY_GROUP = 1;
    public static final int DAY_GROUP = 2;
    public static final int MONTH_GROUP = 3;
    /**
     * -1 is not a valid group index for java.util.regex, so it marks that these patterns capture
     * no year.
     */
    public static final int YEAR_GROUP = -1;

    public AbstractGermanDateDayMonthAndNoYearPatternApplier(final String pattern,
                                                             final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> verbalizer,
                                                             final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
                                                             final DateEntityCreator<TDateEntity> entityCreator,
                                                             final ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // The base constructor takes the indices in the order whole, day, month, year, and
        // swapping two would read the wrong part of a match.
        super(pattern,
                WHOLE_DATE_ENTITY_GROUP, DAY_GROUP, MONTH_GROUP, YEAR_GROUP, verbalizer, metaCreator, entityCreator,
                contextMetaCreator);
    }

}
