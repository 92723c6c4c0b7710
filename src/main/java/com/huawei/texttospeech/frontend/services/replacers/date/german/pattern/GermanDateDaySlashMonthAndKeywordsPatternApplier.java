/*
 * Matches a day and month separated by a slash and preceded by the word am, as in am 24/12, with
 * no year. Its static helpers build the left boundary and the am-prefixed date part, and are
 * public so other pattern builders can reuse them.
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
 * Applies to a day and month separated by a slash after "am", e.g.:
 * am 24/12
 */
public class GermanDateDaySlashMonthAndKeywordsPatternApplier<TDateEntity extends DateEntity, TGramMeta extends
        TokenMetaNumber, TDateMeta extends DateMeta<TGramMeta>>
        extends
        AbstractGermanDateDayMonthAndNoYearPatternApplier<TDateEntity, TGramMeta, TDateMeta> {

    public GermanDateDaySlashMonthAndKeywordsPatternApplier(final GermanVerbalizer verbalizer,
                                                            final DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer,
                                                            final DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
                                                            final DateEntityCreator<TDateEntity> entityCreator,
                                                            final ContextMetaCreator<TGramMeta> contextMetaCreator) {
        // The boundary and the am prefix are non-capturing groups, so the date still starts at
        // group 1 as the parent layout requires. The boundary consumes one character rather than
        // using a lookbehind, so a non-letter before am becomes part of the overall match.
        super(StringHelper.appendPatternEnd(verbalizer,
                new StringBuilder().append(verbalizer.standardPatternStart())
                        .append(getLeftWordBoundary(verbalizer))
                        .append(getDayAndMonthWithAmProp())), dateVerbalizer, metaCreator, entityCreator,
                contextMetaCreator);
    }

    /**
     * Only the date part captures: group 1 is day/month, group 2 the day and group 3 the month.
     * For 24/12, 0?[1-9] is tried before 1[0-2], so the month is 12 only if the pattern end
     * rejects a match that stops after the 1.
     */
    public static String getDayAndMonthWithAmProp() {
        return StringHelper.concat("(?:am\\s+)", "((0?[1-9]|[12]\\d|3[01])/\\s?(0?[1-9]|1[0-2]))");
    }

    /**
     * allCharactersReg() is placed inside a [^...] character class, so it must return class-body
     * syntax such as ranges, not a full expression. The result accepts text start or any character
     * outside that set.
     */
    public static String getLeftWordBoundary(final GermanVerbalizer verbalizer) {
        return StringHelper.newBuilder("(?:^|[^").append(verbalizer.allCharactersReg()).append("])").toString();
    }

}
