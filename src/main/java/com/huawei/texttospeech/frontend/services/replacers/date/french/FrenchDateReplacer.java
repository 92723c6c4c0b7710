/*
 * Configures French date replacement. After the base replacer is built, it appends four pattern
 * appliers to the inherited pipeline. All four share one French date meta creator, one Gregorian
 * entity creator bound to the date verbalizer, and one fixed context meta creator.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.french;

import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.FixedContextMetaCreator;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacerWithMetaPatterns;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.metapatterns.CommonYearFirstDatePatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.metapatterns.CommonYearLastDatePatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.SimpleGregorianDateEntityCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.french.FrenchDateMetaCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.french.pattern.FrenchDatePatternApplierWithMetaLe31Janvier1988;
import com.huawei.texttospeech.frontend.services.replacers.date.french.pattern.FrenchDateSlashNoYearPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.CommonDateMeta;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.french.FrenchDateVerbalizer;

import java.util.LinkedList;
import java.util.List;

public class FrenchDateReplacer extends AbstractDateReplacerWithMetaPatterns<FrenchVerbalizer, DateEntity, FrenchMetaNumber, CommonDateMeta<FrenchMetaNumber>> {

    public final FrenchDateMetaCreator dateMetaCreator = new FrenchDateMetaCreator();
    /**
     * Field initializers run after super(...) returns, so this sees whatever the base constructor
     * stored in dateVerbalizer.
     */
    public final SimpleGregorianDateEntityCreator dateEntityCreator = new SimpleGregorianDateEntityCreator(dateVerbalizer);

    public FrenchDateReplacer(FrenchVerbalizer verbalizer, FrenchDateVerbalizer dateVerbalizer) {
        super(verbalizer, dateVerbalizer);
        // Called after the field initializers, so dateMetaCreator and dateEntityCreator are
        // already set when the appliers receive them.
        setDateReplacePipeline();
    }

    @Override
    public List<AbstractDatePatternApplier> initializeDateReplacePipeline() {
        return new LinkedList<>();
    }

    public void setDateReplacePipeline() {
        // common patterns
        FixedContextMetaCreator contextMetaCreator = new FixedContextMetaCreator<>(new FrenchMetaNumber());

        // The two common year-first and year-last appliers go in before the French-specific ones,
        // and list order is insertion order.
        dateReplacePipeline.add(new CommonYearFirstDatePatternApplierWithMeta(verbalizer, dateVerbalizer, dateMetaCreator, dateEntityCreator, contextMetaCreator));
        dateReplacePipeline.add(new CommonYearLastDatePatternApplierWithMeta(verbalizer, dateVerbalizer, dateMetaCreator, dateEntityCreator, contextMetaCreator));

        // French-specific appliers, each given the same five collaborators as the common ones.
        dateReplacePipeline.add(new FrenchDatePatternApplierWithMetaLe31Janvier1988(verbalizer, dateVerbalizer, dateMetaCreator, dateEntityCreator, contextMetaCreator));
        dateReplacePipeline.add(new FrenchDateSlashNoYearPatternApplier(verbalizer, dateVerbalizer, dateMetaCreator, dateEntityCreator, contextMetaCreator));
    }

}
