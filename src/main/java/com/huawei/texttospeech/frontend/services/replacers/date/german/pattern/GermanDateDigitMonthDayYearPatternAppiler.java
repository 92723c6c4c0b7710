/*
 * Matches numeric dates written in month, day, year order with dot, slash or dash separators and a
 * four-digit year. The regex is passed up to GermanDateMonthDayYearPatternAppiler, whose group
 * indices must fit this pattern's numbering.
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

public class GermanDateDigitMonthDayYearPatternAppiler<TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
        extends
        GermanDateMonthDayYearPatternAppiler<TDateEntity, TGramMeta, TDateMeta> {

    public GermanDateDigitMonthDayYearPatternAppiler(final GermanVerbalizer verbalizer,
                                                    final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
                                                    final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
                                                    final DateEntityCreator<TDateEntity> entityCreator,
                                                    final ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // Capturing groups are 1 for the whole date, 2 and 3 for the month, 4 for the day and 5
        // for the year. For 12/25/2020, 0?[1-9] first takes 1 but the separator then fails on 2,
        // so 1[0-2] takes 12. The day is 25 and the year 2020. Each separator is matched
        // independently, so 12.25-2020 also matches, and a two-digit year never does.
        super(StringHelper.appendPatternEnd(verbalizer, new StringBuilder().append(
                verbalizer.standardPatternStart())
                .append("(((0?[1-9]|1[0-2]|[1-9]))[./-](0?[1-9]|[1-2][0-9]|3[0-1])[./-](\\d{4}))")), dateVerbalizer,
                metaCreator, entityCreator, contextMetaCreator);
    }

}
