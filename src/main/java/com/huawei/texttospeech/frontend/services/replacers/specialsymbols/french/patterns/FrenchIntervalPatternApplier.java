/*
 * Reads a bracketed interval such as "[a,b]" as "de a à b". The regex captures the text before and
 * after a comma inside square brackets, and replace joins the two bounds with "de" and "à".
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Class which is responsible for French processing next pattern:
 * "[a,b]".
 */
public class FrenchIntervalPatternApplier extends AbstractFrenchSpecialSymbolPatternApplier {
    public static final String FRENCH_FROM = "de";
    public static final String FRENCH_TO = "\u00e0";
    public static final int EXPRESSION_ONE = 2;
    public static final int EXPRESSION_TWO = 3;

    public FrenchIntervalPatternApplier(final FrenchVerbalizer verbalizer,
                                        final FrenchNounMetaAnnotator frenchNounMetaAnnotator) {
        super(verbalizer, frenchNounMetaAnnotator);
        // Both inner groups are greedy and accept any character, so with more than one comma the
        // split falls at the last one: "[1,2,3]" gives "1,2" and "3".
        init(String.format(Locale.ENGLISH, "%s(\\[)([\\s\\S]+),([\\s\\S]+)(])%s", verbalizer.standardPatternStart(),
                verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(final Matcher matcher, final String text) {
        final String expressionOne = matcher.group(EXPRESSION_ONE);
        final String expressionTwo = matcher.group(EXPRESSION_TWO);
        final StringBuilder builder = new StringBuilder(FRENCH_FROM).append(" ");
        // With no first bound the matched text is returned unchanged; with no second bound the
        // result stops after the first bound.
        if (expressionOne == null || expressionOne.isEmpty()) {
            return matcher.group();
        }
        builder.append(expressionOne);
        if (expressionTwo != null && !expressionTwo.isEmpty()) {
            // A space separates "à" from the second bound.
            builder.append(" ").append(FRENCH_TO).append(" ").append(expressionTwo);
        }
        return builder.toString();
    }
}
