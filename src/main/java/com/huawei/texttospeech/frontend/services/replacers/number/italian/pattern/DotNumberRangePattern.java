/*
 * Verbalizes a range whose end is a dot-grouped number and whose start is either such a number or
 * a plain integer, joined by a hyphen, double hyphen or en dash. Each dotted side may carry comma
 * decimals. Each side becomes integer or float words on its own, and verbalizeSimpleRange then
 * combines them without checking their order.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class DotNumberRangePattern extends AbstractItalianNumberPatternApplier {
    /**
     * Only the dot is accepted as thousands separator here, and this constant hides the parent's
     * NUMBER_PATTERN inside this class.
     */
    public static final String NUMBER_PATTERN = "([0-9]{1,3}(\\.\\d{3})+)(?:\\,(\\d+))?";
    /**
     * Counting the groups built here: group 1 wraps the start alternatives and group 2 the dotted
     * start, whose parts are groups 3, 4 and 5. Group 6 is the plain start, and groups 7 to 9
     * mirror 3 to 5 for the end.
     */
    public static final int START_INTEGER_GROUP = 3;
    public static final int START_FLOAT_GROUP = 5;
    public static final int END_INTEGER_GROUP = 7;
    public static final int END_FLOAT_GROUP = 9;
    private static final int START_PLAIN_INTEGER_GROUP = 6;

    public DotNumberRangePattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);


        final String patternString = StringUtils.join("",
                verbalizer.standardPatternStart(),
                String.format(Locale.ROOT, "((%s)|(\\d+))", NUMBER_PATTERN),
                RANGE_DELIMITER_PATTERN,
                NUMBER_PATTERN,
                verbalizer.standardPatternEnd()
        );

        init(patternString);

    }

    @Override
    public String replace(Matcher m, String origin) {
        Objects.requireNonNull(m);

        // A plain-integer start fills neither START_INTEGER_GROUP nor START_FLOAT_GROUP, so a_int
        // is taken from START_PLAIN_INTEGER_GROUP for inputs such as "5-1.000".
        final String a_int = DOT.matcher(Utils.matcherGetOrDefault(m, START_INTEGER_GROUP, Utils.ORIGIN_STR,
                Utils.matcherGetOrDefault(m, START_PLAIN_INTEGER_GROUP, Utils.ORIGIN_STR, ""))).replaceAll("");
        final String a_float = DOT.matcher(Utils.matcherGetOrDefault(m, START_FLOAT_GROUP, Utils.ORIGIN_STR, "")).replaceAll("");

        // Example "1.000,5-2.000": a_int "1000" and a_float "5" give a float, while the end has no
        // group 9, so "2000" is read as an integer.
        final String a_word = m.group(START_FLOAT_GROUP) == null ?
                verbalizer.verbalizeInteger(a_int, DEFAULT_META) :
                verbalizer.verbalizeFloat(a_int, a_float, DEFAULT_META);

        // The end side is always a dotted number, so group 7 is filled whenever the pattern
        // matches, and only dots need removing from it.
        final String b_int = DOT.matcher(Utils.matcherGetOrDefault(m, END_INTEGER_GROUP, Utils.ORIGIN_STR, "")).replaceAll("");
        final String b_float = DOT.matcher(Utils.matcherGetOrDefault(m, END_FLOAT_GROUP, Utils.ORIGIN_STR, "")).replaceAll("");

        final String b_word = m.group(END_FLOAT_GROUP) == null ?
                verbalizer.verbalizeInteger(b_int, DEFAULT_META) :
                verbalizer.verbalizeFloat(b_int, b_float, DEFAULT_META);

        return verbalizer.verbalizeSimpleRange(
                a_word,
                b_word
        );
    }
}
