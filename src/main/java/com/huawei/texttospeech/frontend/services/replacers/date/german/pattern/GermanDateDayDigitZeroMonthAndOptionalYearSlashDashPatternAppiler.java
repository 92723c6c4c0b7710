/*
 * Matches slash- or dash-separated dates whose month is written 01 to 09 with a leading zero, with
 * an optional year. It uses the day-month-year group layout, where group 6 is the year.
 */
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

public class GermanDateDayDigitZeroMonthAndOptionalYearSlashDashPatternAppiler<TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
        extends AbstractGermanDateDayMonthAndYearPatternAppiler<TDateEntity, TGramMeta, TDateMeta> {

    public GermanDateDayDigitZeroMonthAndOptionalYearSlashDashPatternAppiler(
            final GermanVerbalizer verbalizer,
            final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
            final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
            final DateEntityCreator<TDateEntity> entityCreator, final ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // The month accepts only 0[1-9], so 12/05 matches but 12/5 and 12/11 do not. The trailing
        // year group is optional: for 12/05, group 6 is null, and for 12-05-2020 it is 2020.
        super(StringHelper.appendPatternEnd(verbalizer, new StringBuilder().append(
                verbalizer.standardPatternStart()).append("((0?[1-9]|[1-2][0-9]|3[0-1])" +
                "[/-]\\s?((0[1-9]))([/-](\\d{2,4}))?)")), dateVerbalizer, metaCreator,
                entityCreator, contextMetaCreator);
    }
}
