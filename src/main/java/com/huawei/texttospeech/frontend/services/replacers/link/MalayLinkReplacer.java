/*
 * Keeps the shared link pipeline but puts a Malay IPv4 applier in place of the common one. The
 * inherited replace runs the list in order.
 */
package com.huawei.texttospeech.frontend.services.replacers.link;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.ColonDoubleSlashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.LinkPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.malay.MalayIpv4PatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

public class MalayLinkReplacer extends CommonLinkReplacer<MalayVerbalizer> {
    public MalayLinkReplacer(MalayVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public void initializeReplacePipeline() {
        // Runs during base construction and only appends to the new empty list. IPv4 stays first,
        // ahead of colon-double-slash and the general link applier.
        linkReplacePipeline.add(new MalayIpv4PatternApplier(verbalizer));
        linkReplacePipeline.add(new ColonDoubleSlashPatternApplier(verbalizer));
        linkReplacePipeline.add(new LinkPatternApplier(verbalizer));
    }
}
