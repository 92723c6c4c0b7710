/*
 * Turns a number followed by a Malay unit into words: an integer or decimal, then the unit's
 * spoken form. The constructor builds one regex from the unit keys of the COMPOSED dictionary.
 * replace runs that regex over the text through StringReplacer, and replaceUnit verbalizes each
 * match from its number groups and dictionary entry. This class overrides the inherited replace,
 * so unitReplacePipeline is not used.
 */
package com.huawei.texttospeech.frontend.services.replacers.units;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MalayUnitReplacer extends AbstractUnitReplacer<MalayVerbalizer> {

    /**
     * Position, within a unit's list of forms, of the form that is spoken.
     */
    public static final int UNIT_INDEX = 0;
    public static final String COMPOSED = "COMPOSED";

    /**
     * One shared number metadata object is passed to every integer and float verbalization.
     */
    public final MalayMetaNumber defaultMetaNumber = new MalayMetaNumber();

    public Pattern unitPattern;
    public Map<String, List<String>> unitsDict;

    public MalayUnitReplacer(MalayVerbalizer verbalizer) {
        super(verbalizer);

        // The COMPOSED entry is cast without checks to a map from unit text to a list of forms;
        // replaceUnit later reads element UNIT_INDEX of each list.
        unitsDict = (Map) verbalizer.context().unitsDict().get(COMPOSED);
        String[] keysSorted = unitsDict.keySet().toArray(new String[]{});
        // Keys are ordered by Utils.lengthComparator before the alternation is built. Regex
        // alternation takes the first alternative that lets the match succeed, so this order
        // decides which unit wins when one unit is a prefix of another.
        Arrays.sort(keysSorted, Utils.lengthComparator());

        List<String> unitsSorted = new ArrayList<>(Arrays.asList(keysSorted));

        List<String> unitsSortedEscaped = new ArrayList<>();
        for (String unit : unitsSorted) {
            // Quoting makes any regex characters in a unit name match literally.
            unitsSortedEscaped.add(Pattern.quote(unit));
        }

        StringBuilder sb = new StringBuilder();
        // Group 1 is the integer part with an optional minus, group 2 is the separator matched by
        // floatingPointSymbolReg plus the fraction digits, and group 3 is the unit. The lookbehind
        // rejects a match that comes right after a comma, dot, apostrophe or semicolon.
        sb.append("(?<=[^,.\u2019';])")
                .append("(-?\\d+)")
                .append("(")
                .append(verbalizer.floatingPointSymbolReg())
                .append("\\d+)?")
                .append("\\s?")
                .append("(").append(StringUtils.join("|", unitsSortedEscaped)).append(")")
                .append(verbalizer.standardPatternEnd());

        unitPattern = Pattern.compile(sb.toString());
    }

    private String replaceUnit(Matcher match) {
        String beforePoint = match.group(1);
        // substring(1) drops the first character of group 2, leaving the digits after a
        // one-character separator.
        String afterPoint = (null == match.group(2)) ? null : match.group(2).substring(1);
        String unit = match.group(3);

        // Throws IllegalArgumentException if the matched unit has no dictionary entry; nothing
        // here catches it, so it propagates out of replace.
        if (null == unitsDict.get(unit)) {
            throw new IllegalArgumentException(StringHelper.concat3("Unit ", unit, " is not found in unitsDict."));
        }

        StringBuilder sb = new StringBuilder();

        if (null == afterPoint) {
            sb.append(verbalizer.verbalizeInteger(beforePoint, defaultMetaNumber));
        } else {
            sb.append(verbalizer.verbalizeFloat(beforePoint, afterPoint, defaultMetaNumber));
        }

        // For 12 followed by a unit, the result is verbalizeInteger of 12, a space, then element 0
        // of that unit's list; a minus sign stays in beforePoint.
        sb.append(" ").append(unitsDict.get(unit).get(UNIT_INDEX));
        return sb.toString();
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // Each match goes to replaceUnit through the callback, and the string that StringReplacer
        // returns becomes the new text.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, unitPattern, new StringReplacerCallback() {
            @Override
            public String replace(Matcher match) {
                return replaceUnit(match);
            }
        });

        return tokenizedText;
    }
}
