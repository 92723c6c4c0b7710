/*
 * Finds decimal numbers in running text and turns each into words by passing its integer and
 * fractional digit strings, with the token meta, to the verbalizer's verbalizeFloat. Matching and
 * meta handling come from the base class, and the verbalizer's floatingPointSymbolReg decides
 * which decimal mark is recognised.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.pattern;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.regex.Matcher;

public abstract class AbstractFloatingPointApplier<TMeta extends TokenMetaNumber, TVerbalizer extends Verbalizer>
    extends AbstractPatternApplierWithMeta<TMeta> {

    public TVerbalizer verbalizer;

    public AbstractFloatingPointApplier(TVerbalizer verbalizer, String pattern, int entityGroup) {
        super(pattern, entityGroup);
        init(pattern, entityGroup);
        this.verbalizer = verbalizer;
    }

    @Override
    public String replace(Matcher matcher, TMeta meta) {
        // Group 2 holds the optional minus and the integer digits and may be empty, so " ,5 " with
        // a comma mark yields "" here; group 3 holds the fraction digits.
        String intMarker = matcher.group(2);
        String floatMarker = matcher.group(3);
        return verbalizer.verbalizeFloat(intMarker, floatMarker, meta);
    }

    public AbstractFloatingPointApplier(TVerbalizer verbalizer) {
        // A match needs a character before it that is neither a digit nor one of . , : ; and,
        // after it, whitespace or one of . , : ; followed by a non-digit; " -3,14 " with a comma
        // mark gives groups "-3" and "14".
        super("(?<=[^\\.\\,\\:\\;\\d])((-?\\d*)" + verbalizer.floatingPointSymbolReg() + "(\\d+))(?=([\\.\\,\\:\\;\\s]\\D|\\s))",
            3);
        init("(?<=[^\\.\\,\\:\\;\\d])((-?\\d*)" + verbalizer.floatingPointSymbolReg() + "(\\d+))(?=([\\.\\,\\:\\;\\s]\\D|\\s))",
            3);
        this.verbalizer = verbalizer;
    }
}
