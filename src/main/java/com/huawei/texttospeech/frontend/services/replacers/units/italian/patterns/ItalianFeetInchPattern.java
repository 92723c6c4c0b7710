/*
 * Reads feet and inch measurements written with apostrophes, such as 5'11", 6' or 11'', and
 * replaces them with spoken Italian built from ItalianUnitEntity for the ft and in. units. The
 * constructor wraps INNER_PATTERN between the verbalizer's standard start and end patterns. Both
 * replace overloads read the named groups and verbalize feet before inches.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.google.code.regexp.Matcher;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Locale;
import java.util.Objects;

/**
 * Class which represent a feet inch pattern
 */
public class ItalianFeetInchPattern extends AbstractItalianUnitPattern {
    /**
     * digits pattern
     */
    public static final String DIGIT_PATTERN = "\\d+";

    /**
     * feet abbreviation
     */
    public static final String FOOT = "ft";

    /**
     * inch abbreviation
     */
    public static final String INCH = "in.";

    /**
     * feet group name
     */
    public static final String FEET_GROUP = "feet";

    /**
     * inchFeet group name
     */
    public static final String INCH_FEET_GROUP = "inchfeet";

    /**
     * inch group name
     */
    public static final String INCH_GROUP = "inch";

    /**
     * There are two branches: inches alone, ending in two apostrophes or a double quote, or feet
     * ending in one apostrophe with optional inches after it. The inch value has a different group
     * name in each branch, so replace must pick INCH_GROUP or INCH_FEET_GROUP depending on whether
     * feet matched.
     */
    public static final String INNER_PATTERN = StringHelper.newBuilder("(")
            .append(Utils.namedGroupRegex(INCH_GROUP, DIGIT_PATTERN))
            .append("(?:'{2}|\")")
            .append(")")
            .append("|")
            .append("(")
            .append(Utils.namedGroupRegex(FEET_GROUP, DIGIT_PATTERN))
            .append("'\\s?")
            .append("(")
            .append(Utils.namedGroupRegex(INCH_FEET_GROUP, DIGIT_PATTERN))
            .append("(?:'{2}|\")")
            .append(")")
            .append("?")
            .append(")")
            .toString();

    /**
     * Filled in order with the standard pattern start, INNER_PATTERN and the standard pattern end.
     */
    public static final String PATTERN = "%s%s%s";

    /**
     * Constructor
     *
     * @param itVerbalizer Italian verbalizer
     */
    public ItalianFeetInchPattern(final ItalianVerbalizer itVerbalizer) {
        super(itVerbalizer);
        init(String.format(Locale.ITALIAN, PATTERN,
            verbalizer.standardPatternStart(),
            INNER_PATTERN,
            verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(final Matcher matcher, final String input) {
        Objects.requireNonNull(matcher);
        Objects.requireNonNull(input);
        final String feetValue = Utils.matcherGetOrDefault(matcher, FEET_GROUP, Utils.ORIGIN_STR, "");
        // With no feet, only the inches-alone branch can have matched, so its group is read;
        // otherwise the inches come from the group after the feet. For 5'11" this gives feetValue
        // 5 and inchValue 11; for 11'' feetValue is empty and inchValue is 11.
        final String inchValue = Utils.matcherGetOrDefault(matcher, feetValue.isEmpty() ? INCH_GROUP : INCH_FEET_GROUP,
            Utils.ORIGIN_STR, "");
        StringBuilder builder = new StringBuilder();
        // Each part that is present gets a leading space, so the result starts with a space, and
        // it is empty if neither value was captured.
        if (!feetValue.isEmpty()) {
            String feetString = initializeUnitEntity(verbalizer, FOOT, feetValue, "", DEFAULT_META).verbalize();
            builder.append(" ");
            builder.append(feetString);
        }
        if (!inchValue.isEmpty()) {
            String inchString = initializeUnitEntity(verbalizer, INCH, inchValue, "", DEFAULT_META).verbalize();
            builder.append(" ");
            builder.append(inchString);
        }
        return builder.toString();
    }

    /**
     * Same steps as the overload above, for a java.util.regex matcher.
     */
    @Override
    public String replace(final java.util.regex.Matcher matcher, final String input) {
        Objects.requireNonNull(matcher);
        Objects.requireNonNull(input);
        final String feetValue = Utils.matcherGetOrDefault(matcher, FEET_GROUP, Utils.ORIGIN_STR, "");
        final String inchValue = Utils.matcherGetOrDefault(matcher, feetValue.isEmpty() ? INCH_GROUP : INCH_FEET_GROUP,
            Utils.ORIGIN_STR, "");
        StringBuilder builder = new StringBuilder();
        if (!feetValue.isEmpty()) {
            String feetString = initializeUnitEntity(verbalizer, FOOT, feetValue, "", DEFAULT_META).verbalize();
            builder.append(" ");
            builder.append(feetString);
        }
        if (!inchValue.isEmpty()) {
            String inchString = initializeUnitEntity(verbalizer, INCH, inchValue, "", DEFAULT_META).verbalize();
            builder.append(" ");
            builder.append(inchString);
        }
        return builder.toString();
    }
}
