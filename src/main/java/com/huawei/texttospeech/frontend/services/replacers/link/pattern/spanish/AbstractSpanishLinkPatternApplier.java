/*
 * Makes a matched link speakable in Spanish by swapping each separator symbol in the whole match
 * for its spoken word, padded with spaces. Subclasses supply the pattern through init, and this
 * shared replace changes only those symbols, leaving letters and digits as written.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.spanish;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

public abstract class AbstractSpanishLinkPatternApplier<TVerbalizer extends Verbalizer> extends AbstractLinkPatternApplier<TVerbalizer> {

    /**
     * Keys are regular expressions, not literal text, which is why the dot and question mark are
     * escaped. TreeMap walks them in sorted order (/ : @ then the escaped ones), and none of the
     * inserted words contain a key symbol, so "a.b/c" becomes "a punto b barra c" whatever the put
     * order.
     */
    public static final Map<String, String> SYMBOLS_TO_REPLACE;

    static {
        SYMBOLS_TO_REPLACE = new TreeMap<>();
        SYMBOLS_TO_REPLACE.put(":", " dos puntos ");
        SYMBOLS_TO_REPLACE.put("\\.", " punto ");
        SYMBOLS_TO_REPLACE.put("\\?", " signo de interogaci\u00f3n ");
        SYMBOLS_TO_REPLACE.put("/", " barra ");
        SYMBOLS_TO_REPLACE.put("@", " arroba ");
    }

    public AbstractSpanishLinkPatternApplier(TVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public String replace(Matcher matcher, String patternName) {
        String link = matcher.group(0);

        for (String symbol : SYMBOLS_TO_REPLACE.keySet()) {
            String replacement = SYMBOLS_TO_REPLACE.get(symbol);

            if (replacement != null) {
                link = link.replaceAll(symbol, replacement);
            }
        }

        return link;
    }
}
