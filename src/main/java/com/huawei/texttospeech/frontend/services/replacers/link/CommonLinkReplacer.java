/*
 * Verbalizes links and network addresses by passing a TokenizedText through an ordered list of
 * link pattern appliers. The constructor creates the empty list and then calls the overridable
 * initializeReplacePipeline. By default that method adds IPv4, colon-double-slash and general link
 * appliers, in that order. Language subclasses override it to supply their own list. replace runs
 * each entry on the same TokenizedText and returns it.
 */
package com.huawei.texttospeech.frontend.services.replacers.link;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.ColonDoubleSlashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.Ipv4PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.LinkPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.ArrayList;
import java.util.List;

public class CommonLinkReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {
    public List<AbstractLinkPatternApplier> linkReplacePipeline;

    public CommonLinkReplacer(TVerbalizer verbalizer) {
        super(verbalizer);
        // The list must exist before initializeReplacePipeline is called, because subclass
        // overrides append to it while this constructor is still running.
        linkReplacePipeline = new ArrayList<>();
        initializeReplacePipeline();
    }

    public void initializeReplacePipeline() {
        // Order matters: IPv4 addresses are taken first, scheme separators next, and the general
        // link pattern last.
        linkReplacePipeline.add(new Ipv4PatternApplier(verbalizer));
        linkReplacePipeline.add(new ColonDoubleSlashPatternApplier(verbalizer));
        linkReplacePipeline.add(new LinkPatternApplier(verbalizer));
    }

    @Override
    public TokenizedText replace(TokenizedText inputText) {
        for (AbstractLinkPatternApplier pipeline : linkReplacePipeline) {
            pipeline.apply(inputText);
        }

        return inputText;
    }
}
