/*
 * Turns a two-digit day and a two-digit month written as dd/mm into spoken words, with no year.
 * The constructor fixes the pattern and group numbers for the shared applier. replace builds a
 * date entity and its meta from the captured parts and verbalises them, and it keeps the original
 * text whenever any of those steps throws.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.french.pattern;

import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.ContextMetaCreator;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.replacers.date.CommonDateEntityPatternApplierWithDateMeta;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateEntityCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateMetaCreator;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.DateVerbalizer;

import java.util.regex.Matcher;

/**
 * @param <TDateEntity> The CustomDateEntity
 * @param <TGramMeta>   The grammatical meta
 * @param <TDateMeta>   The date meta
 */
public class FrenchDateSlashNoYearPatternApplier<TDateEntity extends DateEntity, TGramMeta extends TokenMetaNumber,
    TDateMeta extends DateMeta<TGramMeta>> extends CommonDateEntityPatternApplierWithDateMeta<TDateEntity, TGramMeta,
    TDateMeta> {

    /**
     * The day group also serves as the whole-entity group, because the pattern has no outer group;
     * group 2 is the month.
     */
    public static final int WHOLE_DATE_ENTITY_GROUP = 1;
    public static final int DAY_GROUP = 1;
    public static final int MONTH_GROUP = 2;
    /**
     * Group 0 is the whole match; replace below never reads the year group and passes a fixed year
     * instead.
     */
    public static final int YEAR_GROUP = 0;

    /**
     * Constructor.
     *
     * @param verbalizer         The verbalizer
     * @param dateVerbalizer     The dateVerbalizer
     * @param dateMetaCreator    The dateMetaCreator
     * @param dateEntityCreator  The dateEntityCreator
     * @param dateContextMetaCreator  The dateContextMetaCreator
     */
    public FrenchDateSlashNoYearPatternApplier(final Verbalizer verbalizer,
                                               final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta>
                                                       dateVerbalizer,
                                               final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta>
                                                       dateMetaCreator,
                                               final DateEntityCreator<TDateEntity> dateEntityCreator,
                                               final ContextMetaCreator<TGramMeta> dateContextMetaCreator) {
        // Exactly two digits are required on each side of the slash, so 7/3 does not match, and
        // neither does the "24/07" inside "2024/07", because the lookbehind needs a non-word
        // character before the day.
        super("(?<=\\W)(\\d{2})/(\\d{2})(?=\\W)", WHOLE_DATE_ENTITY_GROUP, DAY_GROUP, MONTH_GROUP, YEAR_GROUP,
            dateVerbalizer, dateMetaCreator, dateEntityCreator, dateContextMetaCreator);
    }

    @Override
    public String replace(final Matcher matcher, final TGramMeta DistanceContextMeta) {

        final String day = matcher.group(DAY_GROUP);
        final String month = matcher.group(MONTH_GROUP);

        // Without day or month the matched text stays as it is
        if (day == null || month == null) {
            return matcher.group(0);
        }
        try {
            // The year is passed as the string "0", so the entity carries no real year; for "
            // 14/07 " the day is "14" and the month is "07".
            final TDateEntity dateEntity = createDateEntity(day, month, "0");
            final TDateMeta dateMeta = createDateMeta(dateEntity, DistanceContextMeta);
            return verbalizer.verbalize(dateEntity, dateMeta);
        } catch (final RuntimeException e) {
            return matcher.group(0);
        }
    }
}
