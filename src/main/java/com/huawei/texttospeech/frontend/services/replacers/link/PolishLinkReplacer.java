/*
 * Uses the shared link pipeline with a Polish IPv4 applier in front instead of the common one. The
 * inherited replace runs the entries in order.
 */
package com.huawei.texttospeech.frontend.services.replacers.link;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.ColonDoubleSlashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.LinkPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.polish.PolishIpv4PatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

public class PolishLinkReplacer extends CommonLinkReplacer<PolishVerbalizer> {

    public PolishLinkReplacer(PolishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public void initializeReplacePipeline() {
        // Called from the base constructor on an empty list. It mirrors the shared order so IPv4
        // addresses are taken before the link patterns.
        linkReplacePipeline.add(new PolishIpv4PatternApplier(verbalizer));
        linkReplacePipeline.add(new ColonDoubleSlashPatternApplier(verbalizer));
        linkReplacePipeline.add(new LinkPatternApplier(verbalizer));
    }
}
