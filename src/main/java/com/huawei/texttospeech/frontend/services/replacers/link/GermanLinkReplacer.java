/*
 * Gives German its own link pipeline of five appliers: links with http, links without it, e-mail
 * addresses, MAC addresses and IPv4 addresses. replace runs them in that order on the
 * TokenizedText and returns it. None of the shared appliers are used.
 */
package com.huawei.texttospeech.frontend.services.replacers.link;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.german.GermanEmailLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.german.GermanHttpLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.german.GermanIpv4PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.german.GermanMacAddressPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.german.GermanNoHttpLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

public class GermanLinkReplacer extends CommonLinkReplacer<GermanVerbalizer>{
    public GermanLinkReplacer(GermanVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public void initializeReplacePipeline() {
        linkReplacePipeline.add(new GermanHttpLinkPatternApplier(verbalizer));
        linkReplacePipeline.add(new GermanNoHttpLinkPatternApplier(verbalizer));
        linkReplacePipeline.add(new GermanEmailLinkPatternApplier(verbalizer));
        linkReplacePipeline.add(new GermanMacAddressPatternApplier(verbalizer));
        linkReplacePipeline.add(new GermanIpv4PatternApplier(verbalizer));
    }

    @Override
    public TokenizedText replace(TokenizedText inputText) {
        // Each applier acts on inputText itself; the same object is handed back.
        for (AbstractLinkPatternApplier pipeline : linkReplacePipeline) {
            pipeline.apply(inputText);
        }

        return inputText;
    }
}
