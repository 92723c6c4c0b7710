/*
 * Reads a bracketed pair such as "[1,5]" as the Spanish phrase "de 1 a 5". The regex splits the
 * bracket content at a comma, and replace joins the two sides with the words in SPANISH_FROM and
 * SPANISH_TO. A match whose first bound is empty is returned unchanged.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Interval pattern applier for Spanish language.
 *
 */
public class SpanishIntervalPatternApplier extends AbstractPatternApplier {

    /**
     * Regex group indexes of the two bounds.
     */
    public static final int EXPRESSION_ONE = 2;
    public static final int EXPRESSION_TWO = 3;
    public static final String SPANISH_FROM = "de";
    public static final String SPANISH_TO = "a";

    /**
     * Interval pattern constructor for Spanish language.
     *
     * @param verbalizer verbalizer.
     */
    public SpanishIntervalPatternApplier(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        // The first [\s\S]+ is greedy, so with several commas the split falls at the last one. For
        // example, "[1,2,3]" gives first "1,2" and second "3".
        init(String.format(Locale.ENGLISH, "%s(\\[)([\\s\\S]+),([\\s\\S]+)(])%s", verbalizer.standardPatternStart(),
            verbalizer.standardPatternEnd()));
    }

    @Override

    public String replace(Matcher matcher, String s) {
        final String firstExpression = matcher.group(EXPRESSION_ONE);
        final String secondExpression = matcher.group(EXPRESSION_TWO);
        // Output always begins with "de ", followed by a space.
        StringBuilder outputBuilder = new StringBuilder(SPANISH_FROM + " ");
        if (firstExpression != null && !firstExpression.isEmpty()) {

            // The first bound is copied verbatim, including any spaces it carries; "[1 ,5]" gives
            // "de 1  a 5".
            outputBuilder.append(firstExpression);
            if (secondExpression != null && !secondExpression.isEmpty()) {
                // A space is added after "a" only when the second bound has no leading
                // whitespace, e.g. "[1, 5]" and "[1,5]" both give "de 1 a 5".
                outputBuilder.append(" " + SPANISH_TO);
                if (!Character.isWhitespace(secondExpression.charAt(0))) {
                    outputBuilder.append(' ');
                }

                outputBuilder.append(secondExpression);
            }
        } else {
            // The original matched text, brackets included, is returned.
            return matcher.group(0);
        }

        return outputBuilder.toString();

    }

}
