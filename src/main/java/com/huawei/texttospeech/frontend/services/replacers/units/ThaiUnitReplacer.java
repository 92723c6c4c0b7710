/*
 * Verbalizes Thai number-plus-unit expressions with the COMPOSED map of the context's units
 * dictionary. The constructor builds one pattern from the quoted unit keys, ordered by
 * Utils.lengthComparator. replace turns each match into the verbalized integer or fraction
 * followed by the first form listed for that unit. replaceUnits is a separate pass that compiles
 * one pattern per key, keeps the raw digits and only swaps the unit text for its listed form.
 */
package com.huawei.texttospeech.frontend.services.replacers.units;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tokens.ThaiMetaNumber;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ThaiVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThaiUnitReplacer extends AbstractUnitReplacer<ThaiVerbalizer> {

    public static final String COMPOSED = "COMPOSED";

    public Pattern unitPattern;
    public Map<String, List<String>> unitsDict;

    public ThaiUnitReplacer(ThaiVerbalizer verbalizer) {
        super(verbalizer);

        unitsDict = verbalizer.context().unitsDict().get(COMPOSED);
        String[] unitKeys = new String[unitsDict.keySet().size()];
        unitsDict.keySet().toArray(unitKeys);
        // Regex alternation tries keys in array order and takes the first one that fits, so this
        // sort decides which key wins when one key is a prefix of another.
        Arrays.sort(unitKeys, Utils.lengthComparator());

        List<String> unitKeysList = new ArrayList<>(Arrays.asList(unitKeys));

        List<String> quotedUnitKeysList = new ArrayList<>();

        for (String unitKey : unitKeysList) {
            // Quoting makes each key match literally, so the text captured in group 3 is exactly a
            // key when replaceUnit looks it up.
            quotedUnitKeysList.add(Pattern.quote(unitKey));
        }

        // Group 1 is the possibly negative integer, group 2 the separator with the fraction
        // digits, and group 3 the unit. Neither the lookbehind nor the lookahead has a
        // start-of-text or end-of-text alternative, so a number at the very start of the text, or
        // a unit at its very end, is not matched.
        unitPattern = Pattern.compile("(?<=[^,.';\\d])"
                + "(-?\\d+)"
                + "(" + verbalizer.floatingPointSymbolReg() + "\\d+)?"
                + "\\s?"
                + "(" + StringUtils.join("|", quotedUnitKeysList) + ")"
                + "(?=\\W)");
    }

    private String repUnits(Matcher matcher, String unitKey) {
        String amount;
        if (matcher.group(1) != null) {
            // The raw digits are kept and only the unit is replaced. The value is looked up inside
            // COMPOSED, like in replaceUnit.
            amount = matcher.group(1) + " " + StringUtils.join(" ", unitsDict.get(unitKey).get(0));
            return amount;
        } else {
            return matcher.group();
        }
    }

    private String replaceUnit(Matcher match, String text) {
        String integerPart = match.group(1);
        String floatingPointPart = match.group(2);
        String floatingPointDigits = floatingPointPart == null ? null : floatingPointPart.substring(1);
        String unit = match.group(3);

        List<String> unitDictValue = unitsDict.get(unit);

        // Unlike the Polish replacer, which keeps the match text, a missing unit here throws and
        // ends the whole replace call.
        if (unitDictValue == null) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, "Unit %s is not found in unitsDict.", unit));
        }

        String verbalizedNumber;

        if (floatingPointDigits == null) {
            verbalizedNumber = verbalizer.verbalizeIntegerNoun(integerPart);
        } else {
            // A fraction is verbalized with its own integer and fraction digits, while an integer
            // goes through verbalizeIntegerNoun without any meta.
            verbalizedNumber = verbalizer.verbalizeFloat(integerPart, floatingPointDigits, new ThaiMetaNumber(true));
        }

        return StringHelper.concat3(verbalizedNumber, " ", unitsDict.get(unit).get(0));
    }

    @Override
    public TokenizedText replace(TokenizedText input) {
        input.text = StringReplacer.replace(input.text, unitPattern, new StringReplacerCallback() {
            @Override
            public String replace(Matcher match) {
                // input.text keeps its old value until StringReplacer.replace returns, so every
                // callback sees the text being searched.
                return replaceUnit(match, input.text);
            }
        });

        return input;
    }

    /**
     * Each key gets its own pattern, compiled on every call, with the key inserted unquoted and a
     * period as the fixed separator. Group 1 spans the whole number including any fraction, so
     * repUnits keeps, for example, -3.5 and replaces only the unit. Keys run in keySet order, each
     * over the text the previous key produced.
     */
    public TokenizedText replaceUnits(TokenizedText text) {
        final Set<String> dictKeys = unitsDict.keySet();
        (new String[1])[0] = "kg";
        for (final String key : dictKeys) {
            text.text = StringReplacer.replace(text.text,
                    Pattern.compile("(?<=[^,.';])(\\-?\\d+(\\.\\d*)?)\\s?" + key + "(?=\\W)"),
                    new StringReplacerCallback() {
                        @Override
                        public String replace(Matcher matcher) {
                            return repUnits(matcher, key);
                        }
                    });
        }
        return text;
    }
}
