/*
 * Turns a range of two decimal numbers, such as "15.50-17.00" or "2.9-3.1K", into spoken Italian.
 * Each end is verbalized on its own with verbalizeFloat, and the two results are joined with
 * verbalizeSimpleRange. The constructor's regex captures the integer part, separator and fraction
 * of each end, followed by an optional multiplier. The two replace overloads read these groups in
 * the same way: one takes the com.google.code.regexp Matcher and the other takes
 * java.util.regex.Matcher. When a multiplier is present, both ends pass through applyKmultiplier
 * and are verbalized with an empty fraction.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.google.code.regexp.Matcher;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Objects;

public class FloatingPointNumberRangePattern extends AbstractItalianFloatingNumberPatternApplier {

    /**
     * Groups are numbered in the regex's capture order. The lookbehind and the dash alternation do
     * not capture, so the start takes groups 1–3 and the end takes groups 4–6. The multiplier is
     * appended last, so its groups cannot shift these numbers.
     */
    public static final int START_INTEGER_GROUP = 1;
    public static final int START_SEPARATOR_GROUP = 2;
    public static final int START_FLOAT_GROUP = 3;
    public static final int END_INTEGER_GROUP = 4;
    public static final int END_SEPARATOR_GROUP = 5;
    public static final int END_FLOAT_GROUP = 6;

    public FloatingPointNumberRangePattern(final ItalianVerbalizer verbalizer) {
        // The lookbehind stops a match that starts right after a dot, comma, colon, semicolon or
        // digit, so no range is found inside a longer number. The integer part is optional, so
        // ".5-.7" matches, and the fraction may be empty at the end of input.
        super(verbalizer);
        // Esempio: 15.50-17.00 Kg
        init(StringUtils.join("",
                "(?<=[^\\.\\,\\:\\;\\d]|^)",      // positive lookbehind
                "(-?\\d+)?(\\.|\\,)(\\d+|$)",     // inizio: intero, . oppure , e decimali
                "(?:-{1,2}|\u2013)",              // - oppure -- oppure lineetta
                "(-?\\d+)?(\\.|\\,)(\\d+|$)",     // fine: intero, . oppure , e decimali
                AbstractItalianNumberPatternApplier.MULTIPLIER_GROUP,    // K
                "?"));
    }

    @Override
    public String replace(final Matcher matcher, final String originalText) {
        Objects.requireNonNull(matcher);
        // This is true only when the multiplier text is present and empty. Any other outcome,
        // including the helper's fallback false, sends both ends through applyKmultiplier below.
        final boolean noMultiplier = Utils.matcherGetOrDefault(matcher, "multiplier", new StringFunction<Boolean>() {
            @Override
            public Boolean exec(final String s) {
                return s.isEmpty();
            }
        }, false);
        String integer = Utils.matcherGetOrDefault(matcher, START_INTEGER_GROUP, Utils.ORIGIN_STR, "");
        String floatNumber = Utils.matcherGetOrDefault(matcher, START_FLOAT_GROUP, Utils.ORIGIN_STR, "");

        // In "2.9K" the integer "2" and the fraction "9" go to applyKmultiplier together. The
        // fraction is then cleared, so verbalizeFloat reads only the returned integer string.
        if (!noMultiplier) {
            // Esempio 2.9K
            integer = applyKmultiplier(integer, floatNumber);
            floatNumber = "";
        }

        // The separator is passed along so that verbalizeFloat knows whether the source used "."
        // or ",".
        final String separatorStart = Utils.matcherGetOrDefault(matcher, START_SEPARATOR_GROUP, Utils.ORIGIN_STR, "");
        final String startFloatNumber = verbalizer.verbalizeFloat(integer, floatNumber, separatorStart,
                AbstractItalianNumberPatternApplier.DEFAULT_META);

        // The start value is already fixed in startFloatNumber, so these variables are reused for
        // the end value without affecting it.
        integer = Utils.matcherGetOrDefault(matcher, END_INTEGER_GROUP, Utils.ORIGIN_STR, "");
        floatNumber = Utils.matcherGetOrDefault(matcher, END_FLOAT_GROUP, Utils.ORIGIN_STR, "");

        // A single trailing multiplier, as in "2.9-3.1K", scales the end value as well as the
        // start value.
        if (!noMultiplier) {
            integer = applyKmultiplier(integer, floatNumber);
            floatNumber = "";
        }

        final String separatorEnd = Utils.matcherGetOrDefault(matcher, END_SEPARATOR_GROUP, Utils.ORIGIN_STR, "");

        final String endFloatNumber = verbalizer.verbalizeFloat(integer, floatNumber, separatorEnd,
                AbstractItalianNumberPatternApplier.DEFAULT_META);
        return verbalizer.verbalizeSimpleRange(startFloatNumber, endFloatNumber);
    }

    /**
     * This overload repeats the one above step by step for java.util.regex.Matcher. When editing
     * either overload, keep the two in step.
     */
    @Override
    public String replace(final java.util.regex.Matcher matcher, final String originalText) {
        Objects.requireNonNull(matcher);
        final boolean noMultiplier = Utils.matcherGetOrDefault(matcher, "multiplier", new StringFunction<Boolean>() {
            @Override
            public Boolean exec(final String s) {
                return s.isEmpty();
            }
        }, false);
        String integer = Utils.matcherGetOrDefault(matcher, START_INTEGER_GROUP, Utils.ORIGIN_STR, "");
        String floatNumber = Utils.matcherGetOrDefault(matcher, START_FLOAT_GROUP, Utils.ORIGIN_STR, "");

        if (!noMultiplier) {
            // Esempio 2.9K
            integer = applyKmultiplier(integer, floatNumber);
            floatNumber = "";
        }

        final String separatorStart = Utils.matcherGetOrDefault(matcher, START_SEPARATOR_GROUP, Utils.ORIGIN_STR, "");
        final String startFloatNumber = verbalizer.verbalizeFloat(integer, floatNumber, separatorStart,
                AbstractItalianNumberPatternApplier.DEFAULT_META);

        integer = Utils.matcherGetOrDefault(matcher, END_INTEGER_GROUP, Utils.ORIGIN_STR, "");
        floatNumber = Utils.matcherGetOrDefault(matcher, END_FLOAT_GROUP, Utils.ORIGIN_STR, "");

        if (!noMultiplier) {
            integer = applyKmultiplier(integer, floatNumber);
            floatNumber = "";
        }

        final String separatorEnd = Utils.matcherGetOrDefault(matcher, END_SEPARATOR_GROUP, Utils.ORIGIN_STR, "");

        final String endFloatNumber = verbalizer.verbalizeFloat(integer, floatNumber, separatorEnd,
                AbstractItalianNumberPatternApplier.DEFAULT_META);
        return verbalizer.verbalizeSimpleRange(startFloatNumber, endFloatNumber);
    }
}
