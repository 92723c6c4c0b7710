/*
 * Matches day/month/year dates whose parts are separated by a slash or a dash and where the year
 * is required. It reuses the day-month-year group layout from its parent. The regex is wrapped in
 * the German verbalizer's standard pattern start and end.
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

public class GermanDateDayDigitMonthAndNonOptionalYearSlashDashPatternAppiler<TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
        extends AbstractGermanDateDayMonthAndYearPatternAppiler<TDateEntity, TGramMeta, TDateMeta> {

    public GermanDateDayDigitMonthAndNonOptionalYearSlashDashPatternAppiler(
            final GermanVerbalizer verbalizer,
            final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
            final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
            final DateEntityCreator<TDateEntity> entityCreator, final ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // Traced on 5-3-18: the day group takes 5. For the month, 0[1-9] and 1[0-2] both fail on
        // 3, so [1-9] takes it. Group 5 is -18 and group 6 is 18. Each [/-] is chosen
        // independently, so 5/3-18 also matches. Optional whitespace is allowed only after the
        // first separator.
        super(StringHelper.appendPatternEnd(verbalizer, new StringBuilder().append(
                verbalizer.standardPatternStart()).append("((0?[1-9]|[1-2][0-9]|3[0-1])" +
                "[/-]\\s?((0[1-9]|1[0-2]|[1-9]))([/-](\\d{2,4})))")), dateVerbalizer, metaCreator,
                entityCreator, contextMetaCreator);
    }
}
