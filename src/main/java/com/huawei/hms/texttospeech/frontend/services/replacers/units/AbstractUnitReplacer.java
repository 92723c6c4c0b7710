/*
 * Base for unit replacers that pass a tokenized text through an ordered list of pattern appliers,
 * each rewriting the text in place.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.units;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractUnitReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {
    /**
     * Subclass constructors fill this list. Appliers run in insertion order, and an empty list
     * leaves the text unchanged.
     */
    public List<PatternApplier> unitReplacePipeline = new ArrayList<>();

    public AbstractUnitReplacer(TVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // Each applier mutates the same TokenizedText object, so later appliers see the rewrites
        // of earlier ones, and that object is returned.
        for (PatternApplier applier: unitReplacePipeline) {
            applier.apply(tokenizedText);
        }
        return tokenizedText;
    }
}
