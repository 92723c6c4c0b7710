/*
 * Matches German day-and-month dates written with a dot and no year, such as 04.05. The group
 * layout comes from the day-month-no-year parent, so the day is group 2 and the month group 3, and
 * no year is read.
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
 * [\S^]04.05.[\S$] - general
 */
public class GermanDateDayDigitMonthNoYearDotPatternAppiler<TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
        extends AbstractGermanDateDayMonthAndNoYearPatternApplier<TDateEntity, TGramMeta, TDateMeta> {

    public GermanDateDayDigitMonthNoYearDotPatternAppiler(final GermanVerbalizer verbalizer,
                                                          final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
                                                          final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
                                                          final DateEntityCreator<TDateEntity> entityCreator,
                                                          final ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // The month alternatives are 0[1-9] and 1[0-2] only, so the month must be two digits.
        // 04.05 and 4.05 match, but 4.5 does not. One optional whitespace character may follow the
        // dot. The pattern text itself ends at the month digits, and anything after it depends on
        // the appended pattern end.
        super(StringHelper.appendPatternEnd(verbalizer, new StringBuilder().append(
                verbalizer.standardPatternStart())
                .append("((0?[1-9]|[1-2][0-9]|3[0-1])[.]\\s?((0[1-9]|1[0-2])))")), dateVerbalizer,
                metaCreator, entityCreator, contextMetaCreator);
    }
}
