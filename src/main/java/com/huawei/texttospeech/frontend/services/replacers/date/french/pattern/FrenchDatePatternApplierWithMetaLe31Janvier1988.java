/*
 * Recognises French dates written as a day number, an optional ordinal suffix, an optional month
 * name and a three- or four-digit year, and hands each match to the shared date pattern applier
 * along with the group numbers of each part. The regex is built once in the constructor from the
 * verbalizer's ordinal suffix expression and month names, so the suffixes and months it accepts
 * depend on that verbalizer.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.french.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.ContextMetaCreator;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.replacers.date.CommonDateEntityPatternApplierWithDateMeta;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateEntityCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateMetaCreator;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.DateVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

public class FrenchDatePatternApplierWithMetaLe31Janvier1988<TDateEntity extends DateEntity, TGramMeta extends
    TokenMetaNumber, TDateMeta extends DateMeta<TGramMeta>> extends
    CommonDateEntityPatternApplierWithDateMeta<TDateEntity, TGramMeta, TDateMeta> {

    /**
     * Group 1 wraps the whole date but not the lookaround characters; group 2, the optional le/Le,
     * is not passed on.
     */
    public static final int WHOLE_DATE_ENTITY_GROUP = 1;
    public static final int DAY_GROUP = 3;
    /**
     * Month is group 6 and year group 7 only while the ordinal suffix expression adds exactly two
     * capturing groups after the day; any other count shifts both indices.
     */
    public static final int MONTH_GROUP = 6;
    public static final int YEAR_GROUP = 7;

    /**
     * Constructor.
     *
     * @param verbalizer         The verbalizer
     * @param dateVerbalizer     The dateVerbalizer
     * @param dateMetaCreator    The dateMetaCreator
     * @param dateEntityCreator  The dateEntityCreator
     * @param dateContextMetaCreator  The dateContextMetaCreator
     */
    public FrenchDatePatternApplierWithMetaLe31Janvier1988(final Verbalizer verbalizer,
                                                           final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta>
                                                                   dateVerbalizer,
                                                           final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta>
                                                                   dateMetaCreator,
                                                           final DateEntityCreator<TDateEntity> dateEntityCreator,
                                                           final ContextMetaCreator<TGramMeta> dateContextMetaCreator) {
        // A non-word character must come before and after the date, so a date at the very start or
        // end of the input does not match. Without a month, the two \s parts need two whitespace
        // characters before the year. For " 31 janvier 1988.", if janvier is in monthNames(), the
        // day group holds 31, the month group janvier and the year group 1988.
        super(StringHelper.newBuilder("(?<=\\W)((le|Le)?(\\d{1,2})\\-?").append(verbalizer.ordinalSuffixReg())
            .append("?\\s(").append(StringUtils.join("|", verbalizer.monthNames()
            )).append(")?\\,?\\s(\\d{3,4}))(?=\\W)").toString(), WHOLE_DATE_ENTITY_GROUP, DAY_GROUP,
            MONTH_GROUP, YEAR_GROUP, dateVerbalizer, dateMetaCreator, dateEntityCreator, dateContextMetaCreator);
    }
}
