/*
 * Finds a number followed by a SIMPLE unit, as in "3 KB", and replaces the match with the reading
 * from EnglishSimpleUnitEntity. The constructor compiles the regex from the length-sorted SIMPLE
 * keys. replaceMatch passes on the integer without commas, the decimal digits and the unit key.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.units.english.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.english.EnglishSimpleUnitEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * We find simple units such as 3 KB and verbalize them.
 */
public class EnglishSimpleUnitPattern extends AbstractPatternApplier {

    public static final String EXCEPTIONAL = "SIMPLE";

    public EnglishSimpleUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);
        // We need to sort the unit words based on the length so as to catch the *largest possible*
        // unit
        String[] stringToSort = verbalizer.context().unitsDict()
                .get(EXCEPTIONAL).keySet().toArray(new String[verbalizer
                .context().unitsDict().get(EXCEPTIONAL).keySet().size()]);
        Arrays.sort(stringToSort, Utils.LENGTH_COMPARATOR);

        List<String> unitList = new ArrayList<>();
        for (String s : stringToSort) {
            unitList.add(s);
        }

        // The decimal point here is a literal '.', not the verbalizer's floating-point symbol. The
        // lookarounds require a preceding character that is not a digit, '.', ',', ':' or ';', and
        // a following non-word character.
        init(String.format(Locale.ENGLISH,
                "(?<=[^\\.\\,\\:\\;\\d])"
                        + "(\\-?\\d+(\\,\\d{3})*)((\\.)(\\d*))?\\s?(%s)(?=\\W)",
                StringUtils.join("|", unitList)));
    }

    public EnglishSimpleUnitEntity initializeUnitEntity(String unitkey, String inteIn,
            String decIn) {
        return new EnglishSimpleUnitEntity(verbalizer, unitkey, inteIn, decIn);
    }

    @Override
    public String replaceMatch(Matcher m, String originalString) {
        // For "1,024.5 KB", if KB is a key, this gives integer 1024, decimal 5 and unit KB; "3.
        // KB" gives an empty decimal, and "3 KB" gives null.
        String inteIn = m.group(1).replaceAll(",", "");
        String decIn = m.group(5);
        String unitkey = m.group(6);
        return initializeUnitEntity(unitkey, inteIn, decIn).verbalize();
    }
}
