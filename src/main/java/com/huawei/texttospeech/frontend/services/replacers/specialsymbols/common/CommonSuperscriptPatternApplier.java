/*
 * Rewrites runs of superscript characters as the TO_POWER constant followed by the normalized form
 * of each character. The constructor appends "+" to the verbalizer's superscript regex so that one
 * match covers a whole run. If that regex is empty, init receives an empty pattern, and its empty
 * matches are returned unchanged by replace. A lone ² or ³ is kept as is.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.common;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.common.ArithmeticalExpressionVerbalizer;

import java.util.Objects;
import java.util.regex.Matcher;

public class CommonSuperscriptPatternApplier extends AbstractPatternApplier {
    /**
     * The Java string holds two characters, a backslash and a caret, and replace appends both
     * literally.
     */
    public static final String TO_POWER_ARITHMETICAL_SYMBOL_REGEX = "\\^";

    public static final String KEEP_UNCHANGED = "[²³]";
    public static final int FIRST_CHAR_IDX = 0;

    public static final String ONE_OR_MORE_REG_SYMBOL = "+";
    public final ArithmeticalExpressionVerbalizer arithmeticalExpressionVerbalizer;
    public CommonSuperscriptPatternApplier(Verbalizer verbalizerContext, ArithmeticalExpressionVerbalizer arithmeticalExpressionVerbalizer) {
        super(verbalizerContext);
        this.arithmeticalExpressionVerbalizer = arithmeticalExpressionVerbalizer;
        String regex = "";
        if (!arithmeticalExpressionVerbalizer.getSuperscriptRegex().isEmpty()) {
            regex = arithmeticalExpressionVerbalizer.getSuperscriptRegex() + ONE_OR_MORE_REG_SYMBOL;
        }
        this.init(regex);
    }

    @Override
    public String replace(Matcher matcher, String replaceTo) {
        Objects.requireNonNull(matcher);
        Objects.requireNonNull(replaceTo);
        try {
            String matchedStr = matcher.group();
            // A run such as "²³" is longer than one character, so it is not caught by
            // KEEP_UNCHANGED and is rewritten.
            if (matchedStr.isEmpty() || // keep a single ² or ³
                // unchanged
                    matchedStr.matches(KEEP_UNCHANGED)
            ) {
                return matcher.group();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(TO_POWER_ARITHMETICAL_SYMBOL_REGEX);
            // Each character is normalized separately. For "¹²" the result is the prefix, then the
            // normalized "¹", then the normalized "²".
            for (int i = FIRST_CHAR_IDX; i < matchedStr.length(); i++) {
                String ch = Character.toString(matchedStr.charAt(i));
                String superscriptNum = arithmeticalExpressionVerbalizer.normalizeSuperscript(ch);
                sb.append(superscriptNum);
            }

            return sb.toString();
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }
}
