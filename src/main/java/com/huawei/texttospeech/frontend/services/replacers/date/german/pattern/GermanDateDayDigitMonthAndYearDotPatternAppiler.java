/*
 * Matches numeric German dates written with dots, such as 23.01.2018. The day is 1 to 31 with an
 * optional leading zero, the month 1 to 12 and the year two to four digits. It feeds groups 2, 3
 * and 6 of the parent's layout to the shared applier.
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

/**
 * Germam date pattern, for example:
 * [\S^]23.01.2018[\S$] - general
 */
public class GermanDateDayDigitMonthAndYearDotPatternAppiler<TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
        extends AbstractGermanDateDayMonthAndYearPatternAppiler<TDateEntity, TGramMeta, TDateMeta> {

    public GermanDateDayDigitMonthAndYearDotPatternAppiler(final GermanVerbalizer verbalizer,
                                                           final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
                                                           final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
                                                           final DateEntityCreator<TDateEntity> entityCreator,
                                                           final ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // Traced on 23.01.2018: 0?[1-9] first takes 2, but then [.] fails on 3, so the day falls
        // back to [1-2][0-9] and takes 23. Then 0[1-9] takes 01 as group 3, and group 6 takes
        // 2018. Because the year is mandatory here, 23.01 alone does not match this pattern.
        super(StringHelper.appendPatternEnd(verbalizer, new StringBuilder().append(verbalizer.standardPatternStart()).
                append("((0?[1-9]|[1-2][0-9]|3[0-1])[.]\\s?((0[1-9]|1[0-2]|[1-9]))([.](\\d{2,4})))")),
                dateVerbalizer, metaCreator,
                entityCreator, contextMetaCreator);
    }
}
