package com.huawei.texttospeech.frontend.services.replacers.date.german.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.ContextMetaCreator;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateEntityCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateMetaCreator;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.DateVerbalizer;

/**
 * Pronunciation patterns and replacements for German pattern that contain year and digit month and
 * optional day in format "year[sep]month[sep]day" where "[sep]" is "/" or "-" or ".".
 *
 * <p>Examples which matched by pattern:<br>
 * 2014/05/08<br>
 * 2014/05<br>
 * 1999-08-27<br>
 * 1999-8-27<br>
 * 2014-05<br>
 * 2015.03.05<br>
 * etc...<br>
 *
 * <p>Examples which not matched by pattern:<br>
 * 27.08.1999<br>
 * 28.Februar/2014<br>
 * 8/27/1999<br>
 * 05/2014<br>
 * 2014/May<br>
 * etc...<br>
 *
 * @param <TDateEntity> Concrete class implemented {@link DateEntity}.
 * @param <TGramMeta> Concrete class implemented {@link TokenMetaNumber}.
 * @param <TDateMeta> Concrete class implemented {@link DateMeta}.
 */
public class GermanDateYearDigitMonthAndDayPatternAppiler<
        TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
    extends GermanDateYearMonthAndDayPatternAppiler<
    TDateEntity,
    TGramMeta,
    TDateMeta> {
    /**
     * Create an instance of {@link GermanDateYearDigitMonthAndDayPatternAppiler}.
     *
     * @param dateVerbalizer {@link DateVerbalizer} instance.
     * @param dateMetaCreator {@link DateMetaCreator} instance.
     * @param dateEntityCreator {@link DateEntityCreator} instance.
     */
    public GermanDateYearDigitMonthAndDayPatternAppiler(
            GermanVerbalizer verbalizer,
            DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
            DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> dateMetaCreator,
            DateEntityCreator<TDateEntity> dateEntityCreator,
            ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // Groups: 1 whole, 2 year, 3 month, 4 inner month, 5 separator plus day, 6 day. These
        // agree with the parent's YEAR_GROUP=2, MONTH_GROUP=3 and DAY_GROUP=6. The day part is
        // optional, so "2014-05" leaves group 6 null. The month may drop its leading zero, as in
        // "1999-8-27".
        super(
                StringHelper.appendPatternEnd(
                        verbalizer,
                        new StringBuilder(verbalizer.standardPatternStart()
                                + "((\\d{4})[./-]((0?[1-9]|1[0-2]|[1-9]))([./-](0?[1-9]|[1-2][0-9]|3[0-1]))?)")),
                dateVerbalizer,
                dateMetaCreator,
                dateEntityCreator,
                contextMetaCreator
        );
    }
}
