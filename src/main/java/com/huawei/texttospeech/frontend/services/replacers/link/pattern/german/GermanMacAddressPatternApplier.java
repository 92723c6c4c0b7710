/*
 * Speaks a German MAC address by letting the common MAC applier convert the match. It passes ":"
 * as the delimiter text and the German non-quantifying number meta.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.german;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.MacAddressPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.regex.Matcher;

/**
 * Class for Preprocessing of tokens containing MacAddress pattern.
 */
public class GermanMacAddressPatternApplier extends MacAddressPatternApplier {
    public final GermanVerbalizer verbalizer;

    public GermanMacAddressPatternApplier(GermanVerbalizer verbalizer) {
        super(verbalizer);
        this.verbalizer = verbalizer;
    }

    @Override
    public String replace(Matcher m, String input) {
        return verbalizeMac(m);
    }

    @Override
    public String verbalizeMac(Matcher m) {
        return super.verbalizeMac(m, ":", GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META);
    }
}
