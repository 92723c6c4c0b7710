/*
 * Gives Spanish a link pipeline with Spanish web-link, IP and IPv4 appliers first, followed by the
 * shared colon-double-slash and link appliers. The inherited replace runs them in that order.
 */
package com.huawei.texttospeech.frontend.services.replacers.link;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.ColonDoubleSlashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.LinkPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.spanish.SpanishIpPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.spanish.SpanishIpv4PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.spanish.SpanishWebLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

public class SpanishLinkReplacer extends CommonLinkReplacer<SpanishVerbalizer> {

    public SpanishLinkReplacer(SpanishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public void initializeReplacePipeline() {
        // Called from the base constructor on an empty list. Web links get first chance, both
        // Spanish IP appliers come next, and the shared appliers come last. Reordering changes
        // which pattern handles text the others also match.
        linkReplacePipeline.add(new SpanishWebLinkPatternApplier(verbalizer));
        linkReplacePipeline.add(new SpanishIpPatternApplier(verbalizer));
        linkReplacePipeline.add(new SpanishIpv4PatternApplier(verbalizer));
        linkReplacePipeline.add(new ColonDoubleSlashPatternApplier(verbalizer));
        linkReplacePipeline.add(new LinkPatternApplier(verbalizer));
    }
}
