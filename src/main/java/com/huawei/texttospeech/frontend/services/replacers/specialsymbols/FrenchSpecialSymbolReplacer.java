/*
 * Handles French special symbols in two stages. First comes a pipeline of five French pattern
 * appliers, each built with the verbalizer and the noun meta annotator; then super.replace runs
 * the common special-symbol applier. Every stage rewrites the same TokenizedText in place, so each
 * one sees what the earlier stages produced.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns.FrenchArterialTensionPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns.FrenchEqualSignPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns.FrenchIntervalPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns.FrenchSimpleEquationPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns.FrenchSquareRootPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class FrenchSpecialSymbolReplacer extends CommonSpecialSymbolReplacer<FrenchVerbalizer> {
    /**
     * Separate from the inherited patternApplier, which is not in this list and runs only through
     * super.replace.
     */
    public final List<AbstractPatternApplier> pipeline = new ArrayList<>();

    public FrenchSpecialSymbolReplacer(final FrenchVerbalizer verbalizer, final FrenchNounMetaAnnotator annotator) {
        super(verbalizer);
        // The order is arterial tension, square root, simple equation, equal sign, then interval.
        // Moving an applier changes the text that later ones receive.
        this.pipeline.add(new FrenchArterialTensionPatternApplier(verbalizer, annotator));
        this.pipeline.add(new FrenchSquareRootPatternApplier(verbalizer, annotator));
        this.pipeline.add(new FrenchSimpleEquationPatternApplier(verbalizer, annotator));
        this.pipeline.add(new FrenchEqualSignPatternApplier(verbalizer, annotator));
        this.pipeline.add(new FrenchIntervalPatternApplier(verbalizer, annotator));

    }

    @Override
    public TokenizedText replace(final TokenizedText ttx) {
        for (final AbstractPatternApplier applier : this.pipeline) {
            applier.apply(ttx);
        }

        // The parent returns its argument, so this returns the same ttx after the common applier.
        return super.replace(ttx);
    }
}
