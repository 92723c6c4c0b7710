/*
 * Uses the shared link pipeline with a Turkish IPv4 applier in front instead of the common one.
 * The inherited replace runs the entries in list order.
 */
package com.huawei.texttospeech.frontend.services.replacers.link;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.ColonDoubleSlashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.LinkPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.turkish.TurkishIpv4PatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

public class TurkishLinkReplacer extends CommonLinkReplacer<TurkishVerbalizer> {
    public TurkishLinkReplacer(TurkishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public void initializeReplacePipeline() {
        // Appends to the empty list during base construction. The Turkish IPv4 applier precedes
        // the colon-double-slash and general link appliers, as in the shared order.
        linkReplacePipeline.add(new TurkishIpv4PatternApplier(verbalizer));
        linkReplacePipeline.add(new ColonDoubleSlashPatternApplier(verbalizer));
        linkReplacePipeline.add(new LinkPatternApplier(verbalizer));
    }
}
