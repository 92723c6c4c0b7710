package com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.metapatterns;

import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.ContextMetaCreator;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.replacers.date.CommonDateEntityPatternApplierWithDateMeta;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateEntityCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateMetaCreator;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.DateVerbalizer;

/**
 * This is PatternApplier, with various verbalizations of date that begins with the year.
 *
 * @param <TDateEntity> - resulting entity of verbalization
 * @param <TGramMeta>   - gramMeta that reinforce token or its part
 * @param <TDateMeta>   - tokenMeta of tokens that is composed of various tokens or their values
 */
public class CommonYearFirstDatePatternApplierWithMeta
    <TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>>
    extends CommonDateEntityPatternApplierWithDateMeta<TDateEntity, TGramMeta, TDateMeta> {
    /**
     * These group numbers follow the order of opening parentheses in the regex below. Group 1
     * wraps the whole date without the leading space.
     */
    public static final int WHOLE_DATE_ENTITY_GROUP = 1;
    public static final int YEAR_GROUP = 2;
    public static final int DAY_GROUP = 4;
    public static final int MONTH_GROUP = 3;

    /**
     * This is constructor of CommonYearFirstDatePatternApplierWithMeta.
     *
     * @param verbalizer          - verbalizer of concrete language
     * @param dateVerbalizer      - dateVerbalizer of concrete language
     * @param dateMetaCreator     - creator of specific DateMeta in concrete language
     * @param dateEntityCreator   - creator of specific DateEntity in concrete language
     * @param contextMetaCreator  - creator of specific GramMeta in concrete language
     */
    public CommonYearFirstDatePatternApplierWithMeta(Verbalizer
                                                             verbalizer,
                                                     DateVerbalizer<TDateEntity, TGramMeta, TDateMeta>
                                                             dateVerbalizer,
                                                     DateMetaCreator<TDateEntity, TGramMeta, TDateMeta>
                                                             dateMetaCreator,
                                                     DateEntityCreator<TDateEntity>
                                                             dateEntityCreator,
                                                     ContextMetaCreator<TGramMeta>
                                                             contextMetaCreator) {
        // The lookbehind needs one character outside allCharactersReg, so a date at the very start
        // of the text cannot match. The year comes first with four digits, then two fields of one
        // or two digits. '.', '/' and '-' can be mixed as separators.
        super("(?<=[^"
                + verbalizer.allCharactersReg() + "])\\s?((\\d{4})[\\.\\/-](\\d{1,2})[\\.\\/-](\\d{1,2}))(?=[^"
                + verbalizer.allCharactersReg() + "])",
            WHOLE_DATE_ENTITY_GROUP, DAY_GROUP, MONTH_GROUP, YEAR_GROUP, dateVerbalizer, dateMetaCreator,
            dateEntityCreator, contextMetaCreator);
    }
}
