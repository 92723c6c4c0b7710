/*
 * Gives French its own link pipeline of web-link, e-mail and IP appliers in place of the shared
 * one. replace runs them in that order over the TokenizedText and returns it.
 */
package com.huawei.texttospeech.frontend.services.replacers.link;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.french.FrenchEmailLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.french.FrenchIpPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.french.FrenchWebLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

public class FrenchLinkReplacer extends CommonLinkReplacer<FrenchVerbalizer> {
    public FrenchLinkReplacer(FrenchVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public void initializeReplacePipeline() {
        linkReplacePipeline.add(new FrenchWebLinkPatternApplier(verbalizer));
        linkReplacePipeline.add(new FrenchEmailLinkPatternApplier(verbalizer));
        linkReplacePipeline.add(new FrenchIpPatternApplier(verbalizer));
    }

    @Override
    public TokenizedText replace(TokenizedText inputText) {
        // Same loop as the inherited replace: each applier works on inputText directly, in list
        // order.
        for (AbstractLinkPatternApplier pipeline : linkReplacePipeline) {
            pipeline.apply(inputText);
        }

        return inputText;
    }
}
