/*
 * Speaks an IPv4 address through the common IPv4 applier, passing a new Italian number meta on
 * each call.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.italian;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.Ipv4PatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.regex.Matcher;

/**
 * Class for Preprocessing of tokens containing IPv4 pattern.
 */
public class ItalianIpv4PatternApplier extends Ipv4PatternApplier {
    public ItalianIpv4PatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public String verbalizeIpv4(Matcher m) {
        return super.verbalizeIpv4(m,  new ItalianMetaNumber());
    }
}
