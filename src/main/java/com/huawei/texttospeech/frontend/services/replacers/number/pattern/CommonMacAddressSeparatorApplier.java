/*
 * Finds MAC-address-like tokens and swaps each separator for a pause marker so the six pairs are
 * spoken apart.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.pattern;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithFixedMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

import java.util.regex.Matcher;

public class CommonMacAddressSeparatorApplier<TMeta extends TokenMetaNumber>
    extends AbstractPatternApplierWithFixedMeta<TMeta> {

    public static final String MAC_ADDRESS_SEPARATOR_REGEX = "[\\-\\:]";
    public static final Integer ENTITY_GROUP = 1;

    public static final String DEFAULT_PAUSATION_MARKER = " , ";

    /**
     * Replaces each separator whole, with no spaces added, so the marker's own spaces set the
     * spacing of the output.
     */
    public final String pausationMarker;

    public CommonMacAddressSeparatorApplier(TMeta meta) {
        this(meta, DEFAULT_PAUSATION_MARKER);
    }

    public CommonMacAddressSeparatorApplier(TMeta meta, String pausationMarker) {
        // Accepts six pairs of any ASCII letters or digits, not only hex, joined by "-" or ":";
        // each separator is matched on its own, so mixed forms such as "aa-bb:cc-dd:ee-ff" match
        // too.
        super(("(?<=[^\\.\\,\\:\\;\\d])([0-9a-zA-Z]{2}(([\\-\\:])[0-9a-zA-Z]{2}){5})"
                + "(?=([\\.\\,\\:\\;\\s]\\D|\\s))(?<!(\\d\\s))"),
            ENTITY_GROUP, meta);
        this.pausationMarker = pausationMarker;
    }

    public String getPausationMarker() {
        return pausationMarker;
    }

    @Override
    public String replace(Matcher matcher, TMeta meta) {
        // Group 1 is the whole address; quoteReplacement below keeps any "$" or "\" in the marker
        // literal instead of being read as a group reference.
        String macWithSeparators = matcher.group(entityGroup());
        // This inserts pausationMarker between the pairs, so with the default marker
        // "aa:bb:cc:dd:ee:ff" becomes "aa , bb , cc , dd , ee , ff".
        return macWithSeparators.replaceAll(MAC_ADDRESS_SEPARATOR_REGEX, Matcher.quoteReplacement(pausationMarker));
    }
}
