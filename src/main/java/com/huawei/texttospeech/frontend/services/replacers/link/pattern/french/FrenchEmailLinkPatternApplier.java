package com.huawei.texttospeech.frontend.services.replacers.link.pattern.french;

import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Locale;

/**
 * Pattern applier for handling French email links
 */
public class FrenchEmailLinkPatternApplier extends AbstractFrenchLinkPatternApplier {
    public FrenchEmailLinkPatternApplier(FrenchVerbalizer verbalizer) {
        super(verbalizer);
        // Matches optional dotted prefixes, a name, "@", a domain and one or more dotted suffixes,
        // with an optional trailing slash.
        String pattern = String.format(Locale.ENGLISH, "%s((\\w+)\\.)*(\\w+)(@)(\\w+)(\\.(\\w+))+(/)?%s"
                , verbalizer.standardPatternStart(), verbalizer.standardPatternEnd());
        init(pattern);
    }
}
