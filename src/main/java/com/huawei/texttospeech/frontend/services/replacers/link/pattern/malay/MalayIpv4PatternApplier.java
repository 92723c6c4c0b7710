/*
 * Reads an IPv4 match aloud for Malay by passing the matcher and a fresh MalayMetaNumber to the
 * parent's two-argument verbalizeIpv4, which builds the spoken text.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.malay;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.Ipv4PatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.regex.Matcher;

public class MalayIpv4PatternApplier extends Ipv4PatternApplier {
    public MalayIpv4PatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public String verbalizeIpv4(Matcher matcher) {
        // A new meta object is built on every call, so no number settings carry over from one
        // match to the next.
        return super.verbalizeIpv4(matcher, new MalayMetaNumber());
    }
}
