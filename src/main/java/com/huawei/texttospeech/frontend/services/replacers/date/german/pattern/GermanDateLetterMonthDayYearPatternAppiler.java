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
 * Pronunciation matcher and replacer for German pattern where date is written as letter
 * month, then two-digit day and required four-digit year in format "month[sep]day[sep]year"
 * where "[sep]" is "/" or "-" or "."; a short month name may be followed by an optional dot.
 *
 * <p>Examples which matched by pattern:<br>
 * Aug/27/2014<br>
 * Februar/28/2014<br>
 * etc...<br>
 *
 * <p>Examples which not matched by pattern:<br>
 * 9999/27/08<br>
 *
 * @param <TDateEntity> Concrete class implemented {@link DateEntity}.
 * @param <TGramMeta> Concrete class implemented {@link TokenMetaNumber}.
 * @param <TDateMeta> Concrete class implemented {@link DateMeta}.
 */
public class GermanDateLetterMonthDayYearPatternAppiler<
        TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
extends GermanDateMonthDayYearPatternAppiler<TDateEntity, TGramMeta, TDateMeta> {
    /**
     * Create an instance of {@link GermanDateLetterMonthDayYearPatternAppiler}.
     *
     * @param verbalizer {@link GermanVerbalizer} instance.
     * @param dateVerbalizer {@link DateVerbalizer} instance.
     * @param dateMetaCreator {@link DateMetaCreator} instance.
     * @param dateEntityCreator {@link DateEntityCreator} instance.
     */
    public GermanDateLetterMonthDayYearPatternAppiler(
            GermanVerbalizer verbalizer,
            DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
            DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> dateMetaCreator,
            DateEntityCreator<TDateEntity> dateEntityCreator,
            ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // Capturing groups: 1 whole date, 2 month (short name with optional dot, or full name), 3
        // short name only, 4 day, 5 year. These must match the group constants in the parent
        // class. The group numbers hold only if standardPatternStart adds no capturing group.
        // Short names are tried first. For "August/27/2014", "Aug" is followed by "u" rather than
        // a separator, so the regex backtracks to the full names.
        super(
                StringHelper.appendPatternEnd(
                        verbalizer,
                        new StringBuilder(verbalizer.standardPatternStart()
                                + "(((" + StringUtils.join("|", GermanVerbalizer.SHORT_MONTH) + ")[.]?|"
                                + StringUtils.join("|", verbalizer.monthNames()) + ")[./-](0[1-9]|[1-2][0-9]|3[0-1])[./-](\\d{4}))")),
                dateVerbalizer,
                dateMetaCreator,
                dateEntityCreator,
                contextMetaCreator);
    }
}
