/*
 * Sets up the French unit-replacement pipeline. Five pattern appliers, for geographic coordinates,
 * simple units, composed units, slash-separated units and composed number-word units, are built
 * around the shared verbalizer, gender annotator and contraction processor and stored in the
 * inherited unitReplacePipeline. getUnitMeta gives the grammatical number and gender used for a
 * unit.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.french;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french.FrenchContractionProcessor;
import com.huawei.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.french.patterns.FrenchComposedNumberWordUnitPattern;
import com.huawei.texttospeech.frontend.services.replacers.units.french.patterns.FrenchGeoCoordinatesPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.units.french.patterns.FrenchPerUnitPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * French unit replacer. Consists of a few PatternAppliers.
 */
public class FrenchUnitReplacer extends AbstractUnitReplacer<FrenchVerbalizer> {
    /**
     * Gender used when the annotator has no tag for a unit.
     */
    public static final GenderEuropean DEFAULT_GENDER = GenderEuropean.MASCULINE;
    public final FrenchGenderAnnotator annotator;

    /**
     * Constructor.
     *
     * @param verbalizer         french verbalizer
     * @param contractionService french contraction service
     */
    public FrenchUnitReplacer(FrenchVerbalizer verbalizer, FrenchGenderAnnotator annotator, FrenchContractionProcessor contractionService) {
        super(verbalizer);
        this.annotator = Objects.requireNonNull(annotator);
        // The list is built locally and then assigned, so the inherited field is set once with
        // every applier present. The simple-unit pattern does not match a unit followed by '/', a
        // case that the composed pattern's separator and the per-unit applier cover.
        List<PatternApplier> tmpUnitReplacePipeline = new ArrayList<>();
        tmpUnitReplacePipeline.add(new FrenchGeoCoordinatesPatternApplier(verbalizer));
        tmpUnitReplacePipeline.add(new FrenchSimpleUnitPattern(verbalizer, annotator, contractionService));
        tmpUnitReplacePipeline.add(new FrenchComposedUnitPattern(verbalizer, annotator, contractionService));
        tmpUnitReplacePipeline.add(new FrenchPerUnitPatternApplier(verbalizer, annotator));
        tmpUnitReplacePipeline.add(new FrenchComposedNumberWordUnitPattern(verbalizer, annotator));
        this.unitReplacePipeline = tmpUnitReplacePipeline;
    }

    /**
     * Number is always singular. Gender comes from the annotator's tag for the unit string, or is
     * masculine when getTag returns null.
     */
    public TokenMetaNumber getUnitMeta(String unit) {
        GenderEuropean tag = annotator.getTag(unit);
        if (tag != null) {
            return new FrenchMetaNumber(GramNumberEuropean.SINGULAR, tag);
        }
        return new FrenchMetaNumber(GramNumberEuropean.SINGULAR, DEFAULT_GENDER);
    }
}
