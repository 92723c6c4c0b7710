/*
 * Reads an IPv4 match aloud for Polish by passing the matcher and a fresh PolishMetaNumber to the
 * parent's two-argument verbalizeIpv4, which builds the spoken text.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.polish;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.Ipv4PatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.regex.Matcher;

public class PolishIpv4PatternApplier extends Ipv4PatternApplier {
    public PolishIpv4PatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public String verbalizeIpv4(Matcher matcher) {
        // A new meta object is made per call, so each match starts from the same default Polish
        // number settings.
        return super.verbalizeIpv4(matcher, new PolishMetaNumber());
    }
}
