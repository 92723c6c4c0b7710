/*
 * Verbalizes slash fractions such as "3/4", "12 345/7", "2,5/3" or "1/3 di". The regex offers the
 * numerator either as a whole number or as a decimal. replace picks the case by checking whether
 * the whole-number group has text. A decimal numerator becomes an improper fraction. A whole
 * numerator followed by " di" becomes an ordinal fraction with the " di" kept. Anything else
 * becomes a common fraction.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class FractionPattern extends AbstractItalianNumberPatternApplier {

    public static final int NUMERATOR_GROUP = 2;
    public static final int NUMERATOR_INTEGER_GROUP = 4;
    public static final int SEPARATOR_GROUP = 5;
    public static final int NUMERATOR_FLOAT_GROUP = 6;
    public static final int DENOMINATOR_GROUP = 7;
    public static final int ORDINAL_GROUP = 9;
    /**
     * The first alternative takes 1–3 digits followed by space-separated groups of exactly three,
     * as in "12 345". The second takes a plain digit run.
     */
    public static final String NUMBERS = String.format(Locale.ENGLISH, "(\\d{%s,%s}(\\s\\d{%s})+|\\d+)", 1, 3, 3);

    public FractionPattern(final ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // Groups: 1 is the whole numerator, 2 the whole-number numerator (3 its repeat), 4–6 the
        // decimal numerator, 7 the denominator (8 its repeat), and 9 the optional " di". The
        // lookahead (?!.\d+) rejects "1/2/2020", because "/2020" follows the denominator.
        init(String.format(Locale.ENGLISH, "(?<=\\D|^)(?<![\\./])(%s|%s)\\s?/\\s?%s(?!.\\d+)(\\s[Dd]i)?(?=\\D|$)",
                NUMBERS, "(-?\\d+)?(\\.|\\,)(\\d+|$)", NUMBERS));
    }

    @Override
    public String replace(final Matcher matcher, final String originalText) {
        Objects.requireNonNull(matcher);
        // Matches of the inherited SPACE pattern are removed, so a grouped value such as "12 345"
        // is passed on as one digit string.
        String numerator = Utils.matcherGetOrDefault(matcher, NUMERATOR_GROUP, new StringFunction<String>() {
            @Override
            public String exec(final String s) {
                return SPACE.matcher(s).replaceAll("");
            }
        }, "");
        final String denominator = Utils.matcherGetOrDefault(matcher, DENOMINATOR_GROUP, new StringFunction<String>() {
            @Override
            public String exec(final String s) {
                return SPACE.matcher(s).replaceAll("");
            }
        }, "");

        // This group is empty when the decimal alternative matched. For example, "2,5/3" gives
        // integer "2", separator "," and fraction "5".
        if (numerator.isEmpty()) {
            // improper fraction
            final String integer = Utils.matcherGetOrDefault(matcher, NUMERATOR_INTEGER_GROUP, Utils.ORIGIN_STR, "");
            final String floatNumber = Utils.matcherGetOrDefault(matcher, NUMERATOR_FLOAT_GROUP, Utils.ORIGIN_STR, "");
            final String separator = Utils.matcherGetOrDefault(matcher, SEPARATOR_GROUP, Utils.ORIGIN_STR, "");
            numerator = verbalizer.verbalizeFloat(integer, floatNumber, separator, DEFAULT_META);
            return verbalizer.verbalizeImproperFraction(numerator, denominator);
        }

        // Group 9 keeps its leading space, so appending it after the words leaves " di" in place.
        final String ordinalIndicator = Utils.matcherGetOrDefault(matcher, ORDINAL_GROUP, Utils.ORIGIN_STR, "");
        if (!ordinalIndicator.isEmpty()) {
            final String fraction = verbalizer.verbalizeOrdinalFraction(numerator, denominator);
            return StringUtils.join("", fraction, ordinalIndicator);
        }

        // common fraction
        numerator = SPACE.matcher(numerator).replaceAll("");
        final String denominator1 = SPACE.matcher(denominator).replaceAll("");
        return verbalizer.verbalizeFraction(numerator, denominator1);
    }
}
