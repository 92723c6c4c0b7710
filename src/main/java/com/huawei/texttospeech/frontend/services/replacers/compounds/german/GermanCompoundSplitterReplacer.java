/*
 * Splits German compound words by running a pipeline of pattern appliers over a TokenizedText, in
 * list order. Each applier changes the text in place, and the same object is returned. The
 * pipeline is built once in the constructor and holds only one applier, the head-component
 * splitter.
 */
package com.huawei.texttospeech.frontend.services.replacers.compounds.german;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.replacers.compounds.german.pattern.GermanDetachHeadComponentsApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.Collections;
import java.util.List;

public class GermanCompoundSplitterReplacer extends AbstractReplacer<GermanVerbalizer> {
    public List<GermanDetachHeadComponentsApplier> replacePipeline;

    public GermanCompoundSplitterReplacer(GermanVerbalizer germanVerbalizer) {
        super(germanVerbalizer);

        replacePipeline = initializeReplacePipeline();
    }

    public List<GermanDetachHeadComponentsApplier> initializeReplacePipeline() {
        // Collections.singletonList is immutable, so entries cannot be added to this list; a
        // different pipeline needs a new list.
        return Collections.singletonList(new GermanDetachHeadComponentsApplier(verbalizer));
    }

    @Override
    public TokenizedText replace(TokenizedText text) {
        // Order matters when there is more than one applier, because each applier sees the text as
        // left by the previous one.
        for (AbstractPatternApplier replace : replacePipeline) {
            replace.apply(text);
        }

        return text;
    }
}
