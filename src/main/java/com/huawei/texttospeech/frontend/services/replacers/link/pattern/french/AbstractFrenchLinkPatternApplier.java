/*
 * Spells out link punctuation in French. replace takes the whole match and replaces each symbol in
 * SYMBOLS_TO_REPLACE with its French word padded by spaces, so "a.b@c" becomes "a point b arobase
 * c". The subclasses shown here only supply their regex through init and inherit this replace.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.french;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

/**
 * Pattern applier which spells out the symbols of its regex match in French words
 */
public abstract class AbstractFrenchLinkPatternApplier<TVerbalizer extends Verbalizer> extends AbstractLinkPatternApplier<TVerbalizer> {
    /**
     * Keys are regular expressions, which is why "." and "?" are escaped. The TreeMap iterates in
     * key order, and no replacement word contains another key, so that order does not change the
     * result.
     */
    public static final Map<String, String> SYMBOLS_TO_REPLACE = new TreeMap<>();
    static {
        SYMBOLS_TO_REPLACE.put(":", " deux-points ");
        SYMBOLS_TO_REPLACE.put("\\.", " point ");
        SYMBOLS_TO_REPLACE.put("\\?", " point d'interrogation ");
        SYMBOLS_TO_REPLACE.put("/", " slache ");
        SYMBOLS_TO_REPLACE.put("@", " arobase ");
        SYMBOLS_TO_REPLACE.put("&", " esperluette ");
    }

    /**
     * Constructor. Initialize the base class variable - the first verbalizer
     *
     * @param verbalizer verbalizer
     */
    public AbstractFrenchLinkPatternApplier(TVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public String replace(Matcher m, String language) {
        String spelledLink = m.group(0);
        for (String symbol : SYMBOLS_TO_REPLACE.keySet()) {
            String replacement = SYMBOLS_TO_REPLACE.get(symbol);
            if (replacement == null) {
                continue;
            }
            // replaceAll treats the key as a regex and replaces every occurrence in one pass.
            spelledLink = spelledLink.replaceAll(symbol, replacement);
        }

        return spelledLink;
    }
}
