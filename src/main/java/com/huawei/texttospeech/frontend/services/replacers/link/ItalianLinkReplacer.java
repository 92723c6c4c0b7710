/*
 * Builds an Italian link pipeline that mixes Italian appliers for FTP, IPv4, e-mail, MAC and IPv6
 * with the shared colon-double-slash and link appliers. The inherited replace runs the entries in
 * list order.
 */
package com.huawei.texttospeech.frontend.services.replacers.link;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.ColonDoubleSlashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.LinkPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.italian.ItalianEmailLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.italian.ItalianFtpPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.italian.ItalianIpv4PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.italian.ItalianIpv6PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.italian.ItalianMacAddressPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

public class ItalianLinkReplacer extends CommonLinkReplacer<ItalianVerbalizer> {
    public ItalianLinkReplacer(ItalianVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public void initializeReplacePipeline() {
        // The shared appliers sit in the middle: after FTP, IPv4 and e-mail, and before MAC and
        // IPv6. Moving an entry changes which pattern gets first chance at overlapping text. The
        // method runs during base construction on an empty list.
        linkReplacePipeline.add(new ItalianFtpPatternApplier(verbalizer));
        linkReplacePipeline.add(new ItalianIpv4PatternApplier(verbalizer));
        linkReplacePipeline.add(new ItalianEmailLinkPatternApplier(verbalizer));

        linkReplacePipeline.add(new ColonDoubleSlashPatternApplier(verbalizer));
        linkReplacePipeline.add(new LinkPatternApplier(verbalizer));
        linkReplacePipeline.add(new ItalianMacAddressPatternApplier(verbalizer));
        linkReplacePipeline.add(new ItalianIpv6PatternApplier(verbalizer));
    }
}
