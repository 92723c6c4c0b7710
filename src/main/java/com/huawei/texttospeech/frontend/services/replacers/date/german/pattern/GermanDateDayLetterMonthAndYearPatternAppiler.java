/*
 * Matches a day followed by a month written as a word, either a short form from
 * GermanVerbalizer.SHORT_MONTH or a full name from the verbalizer, with an optional year. The
 * regex is built by joining those name lists with | and inserting them unescaped. It then uses the
 * day-month-year group layout.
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
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

/**
 * Germam date pattern, for example:
 * [\S^]23-SEP-2016[\S$] - general
 */
public class GermanDateDayLetterMonthAndYearPatternAppiler<TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
        extends AbstractGermanDateDayMonthAndYearPatternAppiler<TDateEntity, TGramMeta, TDateMeta> {

    public GermanDateDayLetterMonthAndYearPatternAppiler(final GermanVerbalizer verbalizer,
                                                         final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
                                                         final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
                                                         final DateEntityCreator<TDateEntity> entityCreator,
                                                         final ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // Group 3 spans the whole month alternative, so a short name's optional trailing dot is
        // kept inside it, as in a short name followed by a dot. The joined names must contain no
        // regex metacharacters or capturing groups, or the year would no longer be group 6.
        // Whitespace may follow the day separator and the month, and the year, when present, takes
        // a separate [./-].
        super(StringHelper.appendPatternEnd(verbalizer, new StringBuilder().append(
                verbalizer.standardPatternStart())
                .append("((0?[1-9]|[1-2][0-9]|3[0-1])[./-]\\s*((")
                .append(StringUtils.join("|", GermanVerbalizer.SHORT_MONTH))
                .append(")[.]?|")
                .append(StringUtils.join("|", verbalizer.monthNames()))
                .append(")\\s*([./-](\\d{2,4}))?)")), dateVerbalizer, metaCreator,
                entityCreator, contextMetaCreator);
    }
}
