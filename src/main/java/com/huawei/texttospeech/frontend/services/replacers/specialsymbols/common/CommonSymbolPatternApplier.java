/*
 * Replaces each symbol matched by the SymbolsVerbalizer's regex with its verbalization padded by
 * spaces. The constructor wraps that regex in the named group SYMBOL_GROUP_NAME. It compiles the
 * result twice: through init into the inherited pattern, and again into this class's own pattern
 * field. apply(String) is the string-in, string-out entry point used by the expression and
 * interval appliers, and the two replace overloads apply the same rule to java.util.regex and
 * named-group matchers. An empty group or an IllegalArgumentException keeps the matched text.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.common;

import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback2;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.common.SymbolsVerbalizer;

public class CommonSymbolPatternApplier extends AbsCommonSymbolPatternApplier {
    public static final String SYMBOL_GROUP_NAME = "symbolGroup";
    public static final String SYMBOL_GROUP_IS_EMPTY_EXCEPTION = "Symbol Group is empty!";
    public final SymbolsVerbalizer symbolsVerbalizer;
    /**
     * Hides the inherited field. apply(String) uses this one, while the inherited
     * apply(TokenizedText) uses the superclass field, and both are compiled from the same regex.
     */
    public Pattern pattern;

    public CommonSymbolPatternApplier(Verbalizer verbalizerContext, SymbolsVerbalizer symbolsVerbalizer) {
        super(verbalizerContext);
        this.symbolsVerbalizer = symbolsVerbalizer;
        String fullRegex = Utils
            .namedGroupRegex(SYMBOL_GROUP_NAME, symbolsVerbalizer.getSymbolsRegex());
        this.init(fullRegex);
        this.pattern = Pattern.compile(fullRegex);
    }

    public String apply(String input) {
        try {
            // Only the local parameter is reassigned, and the caller gets the result through the
            // return value.
            input = StringReplacer.replace(
                    input,
                    pattern,
                    new StringReplacerCallback2() {
                        @Override
                        public String replace(Matcher m) {
                            try {
                                String symbolInputGroup = Utils
                                    .matcherGetOrDefault(m, SYMBOL_GROUP_NAME, Utils.ORIGIN_STR, "");
                                if (symbolInputGroup.isEmpty()) {
                                    // Thrown to reach the catch just below, which returns the
                                    // match unchanged.
                                    throw new IllegalArgumentException(SYMBOL_GROUP_IS_EMPTY_EXCEPTION);
                                }
                                // Callers such as the expression and interval appliers collapse
                                // the doubled spaces this padding leaves.
                                return " " + symbolsVerbalizer.verbalizeSymbol(symbolInputGroup) + " ";
                            } catch (IllegalArgumentException e) {
                                return m.group();
                            }
                        }
                    });
        } catch (IllegalArgumentException e) {
            // ignore
        }
        // If the replacement threw, input was never reassigned and the original string is
        // returned.
        return input;
    }

    @Override
    public String replace(java.util.regex.Matcher matcher, String replaceTo) {
        try {
            String symbolInputGroup = Utils
                .matcherGetOrDefault(matcher, SYMBOL_GROUP_NAME, Utils.ORIGIN_STR, "");
            if (symbolInputGroup.isEmpty()) {
                throw new IllegalArgumentException(SYMBOL_GROUP_IS_EMPTY_EXCEPTION);
            }
            return  " " + symbolsVerbalizer.verbalizeSymbol(symbolInputGroup) + " ";
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

    @Override
    public String replace(Matcher matcher, String replaceTo) {
        try {
            String symbolInputGroup = Utils
                .matcherGetOrDefault(matcher, SYMBOL_GROUP_NAME, Utils.ORIGIN_STR, "");
            if (symbolInputGroup.isEmpty()) {
                throw new IllegalArgumentException(SYMBOL_GROUP_IS_EMPTY_EXCEPTION);
            }
            return  " " + symbolsVerbalizer.verbalizeSymbol(symbolInputGroup) + " ";
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }
}
