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
 * Pronunciation patterns and replacements for German pattern that contain year and letter month in
 * format "month[sep]year" where "[sep]" is any number of spaces.
 *
 * <p>Examples which not matched by pattern:<br>
 * 05.2014<br>
 * 05-2014<br>
 * 05/2014<br>
 * 2014.05<br>
 * 2014-05<br>
 * 2014/05<br>
 *
 */
public class GermanDateNoDayLetterMonthAndYearPatternAppiler<
        TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
    extends AbstractGermanDateNoDayMonthAndYearPatternAppiler<TDateEntity, TGramMeta, TDateMeta> {

    /**
     * Create an instance of {@link GermanDateNoDayLetterMonthAndYearPatternAppiler}.
     *
     * @param verbalizer {@link GermanVerbalizer} instance.
     * @param dateVerbalizer {@link DateVerbalizer} instance.
     * @param dateMetaCreator {@link DateMetaCreator} instance.
     * @param dateEntityCreator {@link DateEntityCreator} instance.
     * @param contextMetaCreator {@link ContextMetaCreator} instance.
     */
    public GermanDateNoDayLetterMonthAndYearPatternAppiler(
            GermanVerbalizer verbalizer,
            DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
            DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> dateMetaCreator,
            DateEntityCreator<TDateEntity> dateEntityCreator,
            ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // Groups: 1 whole, 2 month, 3 short name, 4 spaces plus year, 5 year. "\s*" allows zero
        // spaces, so "Aug2014" and "März 2014" both match. Changing the nesting shifts the numbers
        // the abstract parent relies on.
        super(
                StringHelper.appendPatternEnd(
                        verbalizer,
                        new StringBuilder(verbalizer.standardPatternStart()
                                + "(((" + StringUtils.join("|", GermanVerbalizer.SHORT_MONTH) + ")[.]?|"
                                + StringUtils.join("|", verbalizer.monthNames()) + ")(\\s*(\\d{4})))")),
                dateVerbalizer,
                dateMetaCreator,
                dateEntityCreator,
                contextMetaCreator);
    }
}
