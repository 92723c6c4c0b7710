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
 * Pronunciation patterns and replacements for German pattern where at first is written two-digit
 * day, then letter month and then four-digit year, in format "day[sep]month[sep]year" where
 * "[sep]" is any number of spaces. The day may be followed by a dot, a short month name may be
 * followed by a dot and the year may be preceded by a comma.
 *
 */
public class GermanDateOrdinalDayLetterMonthAndYearWithSpacesPatternAppiler<
        TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
    extends AbstractGermanDateDayMonthAndYearPatternAppiler<TDateEntity, TGramMeta, TDateMeta> {

    /**
     * Create an instance of {@link
     * GermanDateOrdinalDayLetterMonthAndYearWithSpacesPatternAppiler}.
     *
     * @param dateVerbalizer {@link DateVerbalizer} instance.
     * @param dateMetaCreator {@link DateMetaCreator} instance.
     * @param dateEntityCreator {@link DateEntityCreator} instance.
     */
    public GermanDateOrdinalDayLetterMonthAndYearWithSpacesPatternAppiler(
            GermanVerbalizer verbalizer,
            DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
            DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> dateMetaCreator,
            DateEntityCreator<TDateEntity> dateEntityCreator,
            ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // Groups: 1 whole, 2 day, 3 month, 4 short name, 5 and 6 both the year. The doubled year
        // parentheses keep the year at a fixed index. Example "27. August, 2014": day "27", month
        // "August", year "2014". The day is always two digits, so "7. August 2014" does not match
        // here.
        super(
                StringHelper.appendPatternEnd(
                        verbalizer,
                        new StringBuilder(verbalizer.standardPatternStart()
                                + "((0[1-9]|[1-2][0-9]|3[0-1])[.]?"
                                + "\\s*((" + StringUtils.join("|", GermanVerbalizer.SHORT_MONTH) + ")[.]?|"
                                + StringUtils.join("|", verbalizer.monthNames()) + ")"
                                + "\\s*,?\\s*((\\d{4})))")),
                dateVerbalizer,
                dateMetaCreator,
                dateEntityCreator,
                contextMetaCreator);
    }
}
