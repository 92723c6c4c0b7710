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
 * This is PatternApplier, with various verbalizations of date that ends with the year.
 *
 * @param <TDateEntity> - resulting entity of verbalization
 * @param <TGramMeta>   - gramMeta that reinforce token or its part
 * @param <TDateMeta>   - tokenMeta of tokens that is composed of various tokens or their values
 */
public class CommonYearLastDatePatternApplierWithMeta<TDateEntity extends DateEntity,
    TGramMeta extends TokenMetaNumber,
    TDateMeta extends DateMeta<TGramMeta>>
    extends CommonDateEntityPatternApplierWithDateMeta<TDateEntity, TGramMeta, TDateMeta> {
    /**
     * The group order here differs from the year-first class because the year is the last field.
     * Group 1 is the whole date without the optional leading space.
     */
    public static final int WHOLE_DATE_ENTITY_GROUP = 1;
    public static final int DAY_GROUP = 2;
    public static final int MONTH_GROUP = 3;
    public static final int YEAR_GROUP = 4;

    /**
     * This is constructor of CommonYearLastDatePatternApplierWithMeta.
     *
     * @param verbalizer         - verbalizer of concrete language
     * @param dateVerbalizer     - dateVerbalizer of concrete language
     * @param dateMetaCreator    - creator of specific DateMeta in concrete language
     * @param dateEntityCreator  - creator of specific DateEntity in concrete language
     * @param contextMetaCreator - creator of specific GramMeta in concrete language
     */
    public CommonYearLastDatePatternApplierWithMeta(Verbalizer
                                                            verbalizer,
                                                    DateVerbalizer<TDateEntity, TGramMeta, TDateMeta>
                                                            dateVerbalizer,
                                                    DateMetaCreator<TDateEntity, TGramMeta, TDateMeta>
                                                            dateMetaCreator,
                                                    DateEntityCreator<TDateEntity>
                                                            dateEntityCreator,
                                                    ContextMetaCreator<TGramMeta>
                                                            contextMetaCreator) {
        // Each side needs a neighbouring character outside allCharactersReg, so dates touching
        // letters or the text edges are skipped. The year takes 2 to 4 digits, so 3-digit years
        // also match here.
        super("(?<=[^"
                + verbalizer.allCharactersReg() + "])\\s?((\\d{1,2})[\\.\\/-](\\d{1,2})[\\.\\/-](\\d{2,4}))(?=[^"
                + verbalizer.allCharactersReg() + "])",
            WHOLE_DATE_ENTITY_GROUP, DAY_GROUP, MONTH_GROUP, YEAR_GROUP, dateVerbalizer, dateMetaCreator,
            dateEntityCreator, contextMetaCreator);
    }
}
