/*
 * Verbalizes a number directly followed by a unit from the SIMPLE dictionary, with an optional
 * apostrophe suffix. The constructor builds one regex from the dictionary keys and the
 * verbalizer's separator and letter patterns. replace turns the number into words through
 * numberPart and the unit into its spoken form plus verbalizeAffix, then joins the two in reading
 * order.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.turkish.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TurkishSimpleUnitPattern extends AbstractTurkishUnitPatternApplier {
    /**
     * A unit matching this regex, which is only "%", is read before the number and hands its
     * suffix to the number.
     */
    public static final String UNITS_BEFORE = "%";
    public Map<String, List<String>> unitsDict;

    public TurkishSimpleUnitPattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        unitsDict = verbalizer.context().unitsDict().get(SIMPLE);
        Set<String> units = this.unitsDict.keySet();
        String[] units1 = units.toArray(new String[units.size()]);
        Arrays.sort(units1, Utils.lengthComparator());

        List<String> quotedUnits = new ArrayList<>();
        for (String i : units1) {
            quotedUnits.add(Pattern.quote(i));
        }

        String allLetters = StringHelper.newBuilder("([’'][").append(verbalizer.allLowerCaseCharactersReg()).append("]+)?").toString();
        // Groups: 1 is the signed integer, bare or in three-digit groups; 3 is a separator
        // character plus digits; 4 is the unit; 5 is the apostrophe suffix. The positive
        // look-behind needs a preceding character other than a comma, dot, apostrophe or
        // semicolon, so a number at the very start of the input does not match.
        String pattern = StringHelper.newBuilder("(?<=[^,.’';])(-?[0-9]{1,3}(\\.\\d{3})+|-?\\d+)([")
                .append(StringHelper.newBuilder("(").append(verbalizer.floatingPointSymbolReg()).append("|").append(verbalizer.digitSeparatorReg()).append(")").toString())
                .append("]\\d+)?\\s?(").append(StringUtils.join("|", quotedUnits)).append(")")
                .append(allLetters)
                .append(verbalizer.standardPatternEnd())
                .toString();
        init(pattern);
    }

    @Override
    public String replace(Matcher m, String input) {
        // Digit separators are stripped so the integer reaches numberPart as plain digits.
        String digitsStr = m.group(1).replaceAll(verbalizer.digitSeparatorReg(), "");
        String floatPart = m.group(3) == null ? null : m.group(3).substring(1);
        String unit = m.group(4);
        String allLetters = m.group(5) == null ? "" : m.group(5).substring(1);
        String suffix = "";
        // units written before the number take the affix on the number instead
        if (unit.matches(UNITS_BEFORE)) {
            suffix = allLetters;
            allLetters = "";
        }
        // Units come from this map's keys, so this fires only for a key mapped to null.
        if (unitsDict.get(unit) == null) {
            throw new IllegalArgumentException(StringHelper.concat3("Unit ", unit, " is not found in unitsDict."));
        }

        // isPrimary is true when there is no fractional part, or when the separator character
        // equals the string floatingPointSymbolReg() returns; any other separator gets the
        // secondary float reading.
        String result = numberPart(digitsStr, floatPart, suffix, m.group(3) == null ? true : m.group(3).substring(0, 1).equals(verbalizer.floatingPointSymbolReg()));

        String unit1 = verbalizer.verbalizeAffix(unitsDict.get(unit).get(0), allLetters);
        String unit2 = StringHelper.appendTwo(new StringBuilder(), unitsDict.get(unit).get(0), unit1);
        if (unit.matches(UNITS_BEFORE)) {
            result = StringUtils.join(" ", unit2, result);
        } else {
            result = StringUtils.join(" ", result, unit2);
        }

        return result;
    }
}
