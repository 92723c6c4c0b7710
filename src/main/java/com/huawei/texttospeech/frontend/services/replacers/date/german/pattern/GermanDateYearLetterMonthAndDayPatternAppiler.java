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
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

/**
 * Pronunciation patterns and replacements for German pattern that contain year and letter month and
 * optional day in format "year[sep]month[sep]day" where "[sep]" is "/" or "-" or ".".
 *
 * <p>Examples which matched by pattern:<br>
 * 2014/August/08<br>
 * 2014.März<br>
 * 1999-August/27<br><br>
 *
 * <p>Examples which not matched by pattern:<br>
 * 2014/5/08<br>
 * 2014.800<br>
 * 1999/08/27<br>
 * 1999-08<br>
 *
 * @param <TDateEntity> Concrete class implemented {@link DateEntity}.
 * @param <TGramMeta> Concrete class implemented {@link TokenMetaNumber}.
 * @param <TDateMeta> Concrete class implemented {@link DateMeta}.
 */
public class GermanDateYearLetterMonthAndDayPatternAppiler<
        TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
    extends GermanDateYearMonthAndDayPatternAppiler<TDateEntity, TGramMeta, TDateMeta> {

    /**
     * Create an instance of {@link GermanDateYearLetterMonthAndDayPatternAppiler}.
     *
     * @param verbalizer {@link GermanVerbalizer} instance.
     * @param dateVerbalizer {@link DateVerbalizer} instance.
     * @param dateMetaCreator {@link DateMetaCreator} instance.
     * @param dateEntityCreator {@link DateEntityCreator} instance.
     * @param contextMetaCreator {@link ContextMetaCreator} instance.
     */
    public GermanDateYearLetterMonthAndDayPatternAppiler(
            GermanVerbalizer verbalizer,
            DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
            DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> dateMetaCreator,
            DateEntityCreator<TDateEntity> dateEntityCreator,
            ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // Groups: 1 whole, 2 year, 3 month, 4 short name, 5 separator plus day, 6 day. The
        // short-name group keeps the day at index 6, which the shared parent constants need.
        // "2014.März" matches with no day, so group 6 is null.
        super(
                StringHelper.appendPatternEnd(
                        verbalizer,
                        new StringBuilder(verbalizer.standardPatternStart()
                                + "((\\d{4})[./-](("
                                + StringUtils.join("|", GermanVerbalizer.SHORT_MONTH) + ")[.]?|"
                                + StringUtils.join("|", verbalizer.monthNames()) + ")([./-](0?[1-9]|[1-2][0-9]|3[0-1]))?)")),
                dateVerbalizer,
                dateMetaCreator,
                dateEntityCreator,
                contextMetaCreator);
    }
}
