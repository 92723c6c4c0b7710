/*
 * Converts dates to words through a list of meta-aware pattern appliers. replace applies each
 * applier in list order to the same TokenizedText and returns it. The list starts empty, so until
 * entries are added, replace returns the text unchanged.
 */
package com.huawei.texttospeech.frontend.services.replacers.date;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.replacers.date.dateconverter.DateConverter;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.DateVerbalizer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDateReplacerWithMetaPatterns<TVerbalizer extends Verbalizer, TDateEntity extends DateEntity,
        TGramMeta extends TokenMetaNumber, TDateMeta extends DateMeta<TGramMeta>> extends AbstractDateReplacer<TVerbalizer> {

    public DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer;
    public final DateConverter dateConverter;
    /**
     * This field hides the base class field of the same name. The list built by
     * initializeDateReplacePipeline in the base constructor goes to the base field, not here, and
     * only this list is read by replace below.
     */
    public List<CommonDateEntityPatternApplierWithDateMeta> dateReplacePipeline = new ArrayList<>();

    public AbstractDateReplacerWithMetaPatterns(TVerbalizer verbalizer,
                                                DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> dateVerbalizer) {

        super(verbalizer);

        this.dateVerbalizer = dateVerbalizer;
        dateConverter = new DateConverter();
    }

    @Override
    public TokenizedText replace(TokenizedText textTokens) {
        // Each applier edits textTokens in place, so a later applier sees the dates already
        // replaced by earlier ones.
        for (CommonDateEntityPatternApplierWithDateMeta replacer : dateReplacePipeline) {
            replacer.apply(textTokens);
        }
        return textTokens;
    }
}
