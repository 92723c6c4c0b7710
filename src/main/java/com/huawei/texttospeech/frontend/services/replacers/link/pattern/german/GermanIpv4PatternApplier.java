/*
 * Speaks German IPv4 addresses through the common IPv4 applier with the German non-quantifying
 * number meta. A match ending in ".000" is returned unchanged instead.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.german;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.Ipv4PatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.regex.Matcher;

/**
 * Class for Preprocessing of tokens containing IPv4 pattern.
 */
public class GermanIpv4PatternApplier extends Ipv4PatternApplier {
    /**
     * The same verbalizer instance the constructor hands to the parent, kept here with its German
     * type.
     */
    public final GermanVerbalizer verbalizer;

    public GermanIpv4PatternApplier(GermanVerbalizer verbalizer) {
        super(verbalizer);
        this.verbalizer = verbalizer;
    }

    @Override
    public String verbalizeIpv4(Matcher m) {
        String matched = m.group();

        if (matched.endsWith(".000")) {
            return matched;
        }

        return super.verbalizeIpv4(m, GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META);
    }
}
