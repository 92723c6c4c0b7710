/*
 * Turns a signed number followed by a SIMPLE unit from the verbalizer's units dictionary into
 * Chinese text. The constructor compiles one regex from the dictionary keys. replaceMatch splits
 * each match into sign, integer, decimal digits and unit, verbalizes the last three through
 * ChineseSimpleUnitEntity and then spells out the sign.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.units.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.chinese.ChineseSimpleUnitEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * In a string like 3 kg we change 3 and kg to the final verbalization
 */
public class ChineseSimpleUnitPattern extends AbstractPatternApplier {
    public static final String EXCEPTIONAL = "SIMPLE";

    public ChineseSimpleUnitPattern(ChineseVerbalizer verbalizer) {
        super(verbalizer);

        String[] stringToSort = verbalizer.context().unitsDict().get(EXCEPTIONAL).keySet()
            .toArray(new String[verbalizer.context().unitsDict().get(EXCEPTIONAL).keySet().size()]);
        // Alternation tries keys in this order and keeps the first one that fits, so the
        // comparator decides which key wins when one key is a prefix of another.
        Arrays.sort(stringToSort, Utils.LENGTH_COMPARATOR);

        List<String> simpleUnitList = new ArrayList<>();
        for (String s : stringToSort) {
            simpleUnitList.add(s);
        }
        // The lookarounds reject a number glued to a preceding letter, digit or hyphen, and a unit
        // followed by a letter, digit or slash.
        init(String.format(Locale.ENGLISH,
            "(?<![\\da-zA-Z\\-])\\s?(\\±?|\\-)(\\d+(\\,\\d{3})*)((\\.)(\\d*))?\\s?(%s)(?![0-9a-zA-Z/])",
            StringUtils.join("|", simpleUnitList)));
    }

    public ChineseSimpleUnitEntity initializeUnitEntity(String unitkey, String inteIn, String decIn) {
        return new ChineseSimpleUnitEntity(verbalizer, unitkey, inteIn, decIn);
    }

    @Override
    public String replaceMatch(Matcher m, String originalString) {
        // For "1,250.75kg", if kg is a key, this gives integer 1250, decimal 75 and unit kg; with
        // no decimal part, group 6 is null.
        String inteIn = m.group(2).replaceAll(",", "");
        String decIn = m.group(6);
        String unitkey = m.group(7);
        String result = initializeUnitEntity(unitkey, inteIn, decIn).verbalize();
        String unitReplaced = m.group(1).replaceAll("\\±", "正负") + result;
        // Group 1 may be empty but is never null. Every hyphen in the joined text, including any
        // in the verbalized result, becomes 零下 when the reading names Celsius or Fahrenheit
        // degrees, and 负 otherwise.
        if (unitReplaced.contains("摄氏度") || unitReplaced.contains("华氏度")) {
            return unitReplaced.replaceAll("\\-", "零下");
        }
        return unitReplaced.replaceAll("\\-", "负");
    }
}
