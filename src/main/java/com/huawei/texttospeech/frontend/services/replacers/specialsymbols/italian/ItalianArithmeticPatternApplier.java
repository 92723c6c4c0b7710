/*
 * Composes the regex that the inherited expression logic uses to find Italian arithmetic
 * expressions, then compiles it through init. A number operand is either a sign with digits and an
 * optional fractional part, or a fractional part alone with an optional sign. The decimal
 * separator set for both comes from the verbalizer. The operand group goes to the shared
 * arithmetic regex builder, and the result is wrapped in the verbalizer's standard start and end
 * patterns.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.italian;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.common.CommonExpressionPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.common.ArithmeticalExpressionVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;

/**
 * Replaces arithmetic operations for italian. Relies on common pattern logic.
 */
public class ItalianArithmeticPatternApplier extends CommonExpressionPatternApplier {
    /**
     * Passed to getCommonArithmeticRegex as the deepest bracket nesting the expression regex
     * accepts.
     */
    public static final int MAX_NESTED_BRACKETS_LEVEL = 3;

    /**
     * The %s lands inside a character class, so floatingPointSymbolReg must be a class body; the
     * sign is required here, e.g. with a ',' separator "-3,5" and "+2" match but "3,5" does not.
     */
    public static final String FLOAT_WITHOUT_SEPARATOR = "(([\\+\\-±]\\d+)([%s](\\d+)?)?)";
    public static final String FLOAT_PART_ONLY = "(([\\+\\-±])?([%s](\\d+)?))";

    public ItalianArithmeticPatternApplier(Verbalizer verbalizer, ArithmeticalExpressionVerbalizer expressionVerbalizer) {
        super(verbalizer, expressionVerbalizer);
        String standardPatternStart = verbalizer.standardPatternStart();
        String standardPatternEnd = verbalizer.standardPatternEnd();

        // a signed number with an optional fractional part,
        // or a fractional part with an optional sign
        String numberGroup = StringUtils.join("|",
                String.format(Locale.ROOT, FLOAT_WITHOUT_SEPARATOR, verbalizer.floatingPointSymbolReg()),
                String.format(Locale.ROOT, FLOAT_PART_ONLY, verbalizer.floatingPointSymbolReg()));
        // Grouping the alternation keeps its '|' from splitting the larger expression regex it is
        // embedded in.
        numberGroup = StringHelper.newBuilder("(").append(numberGroup).append(")").toString();
        String pattern = StringUtils.join("", standardPatternStart,
                expressionVerbalizer.getCommonArithmeticRegex(numberGroup, MAX_NESTED_BRACKETS_LEVEL),
                standardPatternEnd);
        init(pattern);
    }
}
