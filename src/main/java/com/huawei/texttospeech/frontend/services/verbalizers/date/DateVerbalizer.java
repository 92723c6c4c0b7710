package com.huawei.texttospeech.frontend.services.verbalizers.date;

import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.common.EntityVerbalizer;

/**
 * Provides interface for verbalizing date entities.
 */
public interface DateVerbalizer<TDateEntity extends DateEntity, TGramMeta extends TokenMetaNumber, TDateMeta extends DateMeta<TGramMeta>>
        extends EntityVerbalizer<TDateEntity, TDateMeta> {
    /**
     * Return name of the month for given index.
     *
     * @param numberMonth index of the month in text range <1;12>
     * @return name of the month for given index
     */
    String monthName(int numberMonth);

    /**
     * Returns index of the month.
     *
     * @param monthWord word for matching, i.e. October, Oct, 10
     * @return integer of the month
     */
    Integer monthRegToIdx(String monthWord);
}
