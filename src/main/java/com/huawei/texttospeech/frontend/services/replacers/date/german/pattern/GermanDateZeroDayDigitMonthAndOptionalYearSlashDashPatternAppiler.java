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
 * Pronunciation patterns and replacements for German pattern that contain a day from 01 to 09
 * written with a leading zero, a digit month and an optional year of 2 to 4 digits, in format
 * "day[sep]month[sep]year" where "[sep]" is "/" or "-"; the month may be preceded by one space.
 *
 * <p>Examples which matched by pattern:<br>
 * 05/08/2014<br>
 * 01-12<br>
 * 03/ 4/14<br>
 *
 * <p>Examples which not matched by pattern:<br>
 * 5/08/2014<br>
 * 15/08/2014<br>
 * 05.08.2014<br>
 *
 * @param <TDateEntity> Concrete class implemented {@link DateEntity}.
 * @param <TGramMeta> Concrete class implemented {@link TokenMetaNumber}.
 * @param <TDateMeta> Concrete class implemented {@link DateMeta}.
 */
public class GermanDateZeroDayDigitMonthAndOptionalYearSlashDashPatternAppiler<
        TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
        extends AbstractGermanDateDayMonthAndYearPatternAppiler<TDateEntity, TGramMeta, TDateMeta> {
    /**
     * Create an instance of {@link GermanDateZeroDayDigitMonthAndOptionalYearSlashDashPatternAppiler}.
     *
     * @param verbalizer {@link GermanVerbalizer} instance.
     * @param dateVerbalizer {@link DateVerbalizer} instance.
     * @param dateMetaCreator {@link DateMetaCreator} instance.
     * @param dateEntityCreator {@link DateEntityCreator} instance.
     */
    public GermanDateZeroDayDigitMonthAndOptionalYearSlashDashPatternAppiler(
            GermanVerbalizer verbalizer,
            DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
            DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> dateMetaCreator,
            DateEntityCreator<TDateEntity> dateEntityCreator,
            ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // Groups: 1 whole, 2 day, 3 month, 4 inner month, 5 separator plus year, 6 year. The day
        // must be 01 to 09 with its zero, so "5/08/2014" and "15/08/2014" fall to other appliers.
        // A dot separator is not accepted. An optional single space may follow the first
        // separator, as in "03/ 4/14". The year is optional and may have 2 to 4 digits.
        super(
                StringHelper.appendPatternEnd(verbalizer,
                        new StringBuilder(verbalizer.standardPatternStart()
                                + "((0[1-9])[/-]\\s?((0?[1-9]|1[0-2]|[1-9]))([/-](\\d{2,4}))?)"))
                ,
                dateVerbalizer,
                dateMetaCreator,
                dateEntityCreator,
                contextMetaCreator);
    }
}
