package com.huawei.texttospeech.frontend.services.replacers.link.pattern.french;

import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Locale;

/**
 * Pattern applier for handling weblinks which start with http, https, ftp or ftps
 */

public class FrenchWebLinkPatternApplier extends AbstractFrenchLinkPatternApplier {

    /**
     * Constructor. Initialize the base class variable - the first verbalizer
     *
     * @param verbalizer verbalizer
     */
    public FrenchWebLinkPatternApplier(FrenchVerbalizer verbalizer) {
        super(verbalizer);
        // Needs "http" or "ftp", an optional "s", an optional "://", and at least one dotted
        // suffix; any path after a single "/" is left out of the match.
        String pattern = String.format(Locale.ENGLISH, "%s(http|ftp)(s)?(://)?(\\w+)(\\.(\\w+))+(/)?%s"
                , verbalizer.standardPatternStart(), verbalizer.standardPatternEnd());
        init(pattern);
    }
}
