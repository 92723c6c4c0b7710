/*
 * Replaces a number followed by a unit key from the SIMPLE table with words from
 * EnglishSimpleUnitEntity. The constructor orders and quotes the keys, joins them into the regex's
 * single unit group, and passes the regex to init. replace hands the integer part, fraction digits
 * and matched key to the entity.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.english.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.english.EnglishSimpleUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnglishSimpleUnitPattern extends AbstractPatternApplier {
    public static final String EXCEPTIONAL = "SIMPLE";

    public EnglishSimpleUnitEntity initializeUnitEntity(String unitKey, String symmetricalValue, String decimalValue) {
        return new EnglishSimpleUnitEntity(verbalizer, unitKey, symmetricalValue, decimalValue);
    }

    /**
     * Constructor
     *
     * @param verbalizer Verbalizer
     */
    public EnglishSimpleUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);

        Set<String> units = ((Map<String, ?>) StringHelper.lookupUnit(verbalizer, EXCEPTIONAL)).keySet();
        String[] unitsArray = units.toArray(new String[units.size()]);
        // Length ordering decides which overlapping key the first-match alternation picks.
        Arrays.sort(unitsArray, Utils.lengthComparator());
        List<String> quotedUnits = new ArrayList<>();
        for (String unit : unitsArray) {
            quotedUnits.add(Pattern.quote(unit));
        }

        // Unlike the other English unit appliers, the fraction separator is a literal "." rather
        // than verbalizer.floatingPointSymbolReg(). Groups: 1 is the integer, 2 the last thousands
        // block, 3 the dot plus digits, 4 the dot, 5 the digits and 6 the unit.
        String pattern = String.format(Locale.ROOT, "(?<=[^\\.\\,\\:\\;\\d])(\\-?\\d+(\\,\\d{3})*)((\\.)(\\d*))?\\s?(%s)(?=\\W)",
                StringUtils.join("|", quotedUnits));

        init(pattern);
    }

    /**
     * Replaces a matched number followed by a simple unit with its verbalized form.
     *
     * @param matcher Matched regex pattern
     * @param s The string be matched
     * @return the replaced string
     */
    @Override
    public String replace(Matcher matcher, String s) {
        // Commas are removed, so "3,000" gives "3000".
        String symmetricalValue = matcher.group(1).replaceAll(",", "");
        // Group 5 excludes the dot, so no substring is needed. It is null without a fraction and
        // "" for a dot with no digits.
        String decimalValue = matcher.group(5);
        String unitKey = matcher.group(6);
        return initializeUnitEntity(unitKey, symmetricalValue, decimalValue).verbalize();
    }
}
