/*
 * Speaks a signed number followed by a simple unit. Dots may group thousands, and either a comma
 * fraction or a one- or two-digit dot fraction may follow. The constructor builds the pattern
 * through the overridable setPatternString hook and then compiles it. replace turns the groups
 * into integer and fraction text for a CommonUnitEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleUnitPattern extends CommonUnitPattern {
    public static final int MINUS_GROUP = 1;
    public static final int INTEGER_GROUP = 2;
    public static final int FLOAT_GROUP = 5;
    public static final int UNIT_GROUP = 8;

    /**
     * The lookbehind needs a preceding character that is not a comma, dot, apostrophe, semicolon,
     * digit or allCharactersReg character; the lookahead needs a following character that is
     * neither an allCharactersReg character nor a slash, or else a hyphen.
     */
    public static final String LOOKBEHIND_STRING = "(?<=[^\\,\\.';%s\\d])";
    public static final String LOOKAHEAD_STRING = "(?=[^%s\\/]|-)";

    public String thisPatternString;

    /**
     * Group 2 is the integer with optional .ddd thousands groups, group 5 the fraction and group 8
     * the unit. The thousands branch is tried first, so 3.250 reads as 3250 with no fraction,
     * while 3.25 gives the fraction .25.
     */
    public static final String MAIN_PATTERN_STRING = "([-\u2212])?(\\d+((\\.\\d{3})+)?)((\\,\\d*)|(\\.\\d{1,2}))?[\\s-]?(%s)";

    public SimpleUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);
        Map<?, ?> simpleUnits = (Map<?, ?>) StringHelper.lookupUnit(verbalizer, "SIMPLE");
        String[] unitsForSorting = simpleUnits.keySet().toArray(new String[0]);
        Arrays.sort(unitsForSorting, Utils.lengthComparator());
        List<String> units = new ArrayList<>();
        for (String unit : unitsForSorting) {
            units.add(Pattern.quote(unit));
        }
        // setPatternString runs inside the constructor, so an override runs before the subclass's
        // own fields are initialised.
        setPatternString();
        init(thisPatternString);
    }

    /**
     * Constructs a common unit entity and calls the verbalise function.
     *
     * @param matcher - matched numbers
     * @return verbalised value
     */
    @Override
    public String replace(Matcher matcher, String unusedState) {
        // Thousands dots are stripped and the minus sign restored: -1.234 gives intPart -1234.
        String intPart = StringHelper.newBuilder(matcher.group(MINUS_GROUP) == null ? "" : "-")
            .append(matcher.group(INTEGER_GROUP).replace(".", ""))
            .toString();
        // The fraction keeps its separator, for example ",5" or ".25".
        String floatPart = matcher.group(FLOAT_GROUP) != null ? matcher.group(FLOAT_GROUP) : "";
        return initializeUnitEntity(matcher.group(UNIT_GROUP), intPart, floatPart).verbalize();
    }

    public void setPatternString() {
        thisPatternString = String.format(Locale.ROOT, LOOKBEHIND_STRING + MAIN_PATTERN_STRING +
            LOOKAHEAD_STRING, verbalizer.allCharactersReg(),
            StringUtils.join("|", simpleUnitsSortedReg),
            verbalizer.allCharactersReg());
    }

    public CommonUnitEntity initializeUnitEntity(String unit, String integerPart, String floatPart) {
        return new CommonUnitEntity(verbalizer, unit, integerPart, floatPart);
    }
}
