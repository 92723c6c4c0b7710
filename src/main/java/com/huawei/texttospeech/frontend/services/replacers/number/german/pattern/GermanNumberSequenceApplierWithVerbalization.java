/*
 * Supplies the German number parsing step to the generic separator-sequence applier. The base
 * class handles the pattern, separators, meta and ordinal ending, and calls
 * createVerbalizableEntity for each number text. This class turns that text into a
 * GermanComposedNumberEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.replacers.number.pattern.AbstractNumberSequenceSeparatorApplierWithVerbalization;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german.GermanComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.Objects;

public class GermanNumberSequenceApplierWithVerbalization
        extends AbstractNumberSequenceSeparatorApplierWithVerbalization<GermanMetaNumber> {

    public final GermanNumberSequenceVerbalizer numberSequenceVerbalizer;

    public GermanNumberSequenceApplierWithVerbalization(final String pattern, final String patternEnd,
                                                        GermanMetaNumber meta,
                                                        GermanVerbalizer verbalizer,
                                                        String uniquePrefix,
                                                        final String numberSeparatorPattern,
                                                        boolean isOrdinalEnding,
                                                        GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        super(pattern, patternEnd, meta, verbalizer, uniquePrefix, numberSeparatorPattern, isOrdinalEnding);
        // Checking here fails at construction with a clear message, instead of failing later when
        // the first number is verbalized.
        this.numberSequenceVerbalizer = Objects.requireNonNull(numberSequenceVerbalizer,
                "numberSequenceVerbalizer should not be null");
    }

    @Override
    public GermanComposedNumberEntity createVerbalizableEntity(String numberText) {
        // The cast relies on the base class holding the GermanVerbalizer this constructor
        // received, which is the only verbalizer type the constructor accepts.
        return GermanComposedNumberEntity
                .parseFromString(numberText, (GermanVerbalizer) verbalizer, numberSequenceVerbalizer);
    }
}
