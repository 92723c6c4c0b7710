/*
 * Removes thousands separators from grouped numbers so the digits can be handled as one plain
 * number.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.pattern;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithFixedMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

import java.util.regex.Matcher;

public class CommonDigitSeparatorApplier<TMeta extends TokenMetaNumber>
    extends AbstractPatternApplierWithFixedMeta<TMeta> {

    public static final Integer ENTITY_GROUP = 0;

    public String digitSeparatorRegex;

    public CommonDigitSeparatorApplier(String digitSeparatorRegex, TMeta meta) {
        // Needs an optional minus, one to three leading digits, then one or more groups of
        // separator plus exactly three digits; with digitSeparatorRegex "\\." the text " 1.234.567
        // " matches "1.234.567".
        super(("(?<=[^\\.\\,\\:\\;\\d])(-?\\d{1,3}((" + digitSeparatorRegex + ")\\d{3})+)(?=([\\.\\,\\:\\;\\s]\\D|\\s|"
            + "\\b))(?<!(\\d\\s))"), ENTITY_GROUP, meta);

        this.digitSeparatorRegex = digitSeparatorRegex;
    }

    @Override
    public String replace(Matcher matcher, TMeta meta) {
        String numberWithSeparators = matcher.group(entityGroup());
        // The same regex that matched the separators strips them, giving "1234567".
        return numberWithSeparators.replaceAll(digitSeparatorRegex, "");
    }
}
