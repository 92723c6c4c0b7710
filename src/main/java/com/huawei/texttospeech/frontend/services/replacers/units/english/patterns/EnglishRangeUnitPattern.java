/*
 * Finds two numbers joined by an em dash, hyphen or en dash, where the second number carries a
 * unit and the first may. It rewrites only the dash as "to", leaving numbers and units as text for
 * the later appliers. Units come in four styles: a SIMPLE key, a prefixed composed unit, a
 * composed ratio with "/" or "p", and free words over a composed unit. The constructor stores
 * these fragments in public fields and combines them into the regex passed to init. replace reuses
 * them for its second rewrite pass.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.english.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrites unit ranges, for example "8 kg-30 kg", into a "8 kg to 30 kg" form.
 *
 */
public class EnglishRangeUnitPattern extends AbstractPatternApplier {
    public static final String EXCEPTIONAL = "SIMPLE";
    public static final String COMPOSED = "COMPOSED";
    public static final String ADDITIVES = "additives";
    /**
     * Closes the optional additive group and opens the unit group; each use sits between an
     * additive alternation and a unit alternation.
     */
    public static final String BRACKET_MARK_BRACKET = ")?(";

    public String simpleStyle;
    public String composedNumeratorStyle;
    public String composedDenominatorStyle;
    public String perStyle;

    /**
     * Constructor
     *
     * @param verbalizer Verbalizer
     */
    public EnglishRangeUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);

        Set<String> exceptionUnits = ((Map<String, ?>) StringHelper.lookupUnit(verbalizer, EXCEPTIONAL)).keySet();
        String[] exceptionUnitsArray = exceptionUnits.toArray(new String[exceptionUnits.size()]);
        Arrays.sort(exceptionUnitsArray, Utils.lengthComparator());
        List<String> quotedExceptionUnits = new ArrayList<>();
        for (String unit : exceptionUnitsArray) {
            quotedExceptionUnits.add(Pattern.quote(unit));
        }

        Set<String> composedUnits = ((Map<String, ?>) StringHelper.lookupUnit(verbalizer, COMPOSED)).keySet();
        String[] composedUnitsArray = composedUnits.toArray(new String[composedUnits.size()]);
        Arrays.sort(composedUnitsArray, Utils.lengthComparator());
        List<String> quotedPerUnit = new ArrayList<>();
        for (String unit : composedUnitsArray) {
            quotedPerUnit.add(Pattern.quote(unit));
        }

        Set<String> additives = ((Map<String, ?>) StringHelper.lookupUnit(verbalizer, ADDITIVES)).keySet();
        String[] additivesArray = additives.toArray(new String[additives.size()]);
        Arrays.sort(additivesArray, Utils.lengthComparator());
        List<String> additiveList = new ArrayList<>();
        for (String additive : additivesArray) {
            additiveList.add(Pattern.quote(additive));
        }

        // Three groups: the signed integer with optional thousands blocks, the last thousands
        // block, and the separator plus fraction.
        String digital = StringHelper.newBuilder("(\\-?\\d+(\\,\\d{3})*)(").append(verbalizer.floatingPointSymbolReg())
                .append("\\d*)?")
                .toString();
        simpleStyle = StringHelper.newBuilder("(").append(StringUtils.join("|", quotedExceptionUnits)).append(")").toString();
        // The additive prefix is optional, the composed unit is required, and a trailing dot is
        // allowed.
        composedNumeratorStyle = StringHelper.newBuilder("((").append(StringUtils.join("|", additiveList))
                .append(BRACKET_MARK_BRACKET)
                .append(StringUtils.join("|", quotedPerUnit))
                .append(")\\.?)")
                .toString();
        // The first unit is optional here, but "/" or "p" and the second unit are required, so
        // this style always contains a ratio.
        composedDenominatorStyle = StringHelper.newBuilder("((").append(StringUtils.join("|", additiveList))
                .append(BRACKET_MARK_BRACKET)
                .append(StringUtils.join("|", quotedPerUnit))
                .append(")?\\.?(\\s?(\\/|p)\\s?(")
                .append(StringUtils.join("|", additiveList))
                .append(BRACKET_MARK_BRACKET)
                .append(StringUtils.join("|", quotedPerUnit))
                .append(")))")
                .toString();
        // One or two letter-only words, a slash, then an optionally prefixed composed unit.
        perStyle = StringHelper.newBuilder("(((\\b[A-Za-z]+\\b\\s)?(\\b[a-zA-Z]+))\\s?\\/\\s?(")
                .append(StringUtils.join("|", additiveList))
                .append(BRACKET_MARK_BRACKET)
                .append(StringUtils.join("|", quotedPerUnit))
                .append("))")
                .toString();

        // The unit after the first number is optional and the one after the second is required.
        // The lookbehind and lookahead need a character on each side, so a range at the very start
        // or end of the text is skipped.
        String pattern = new StringBuilder().append("(?<=[^\\.\\,\\:\\;\\d])")
                                            .append(digital)
                                            .append("(").append(simpleStyle).append("|")
                                            .append(composedNumeratorStyle).append("|")
                                            .append(composedDenominatorStyle).append("|")
                                            .append(perStyle).append(")?\\s?(—|-|–)\\s?")
                                            .append(digital)
                                            .append("\\s?(")
                                            .append(simpleStyle).append("|")
                                            .append(composedNumeratorStyle).append("|")
                                            .append(composedDenominatorStyle).append("|")
                                            .append(perStyle)
                                            .append(")(?=\\W)")
                                        .toString();
        init(pattern);
    }

    @Override
    public String replace(Matcher matcher, String s) {
        String pattern = matcher.group(0);
        if (pattern == null) {
            return "";
        }
        // An extra outer group makes $1 the whole first number; the dash becomes group 5 and $6
        // the whole second number.
        String digital = StringHelper.newBuilder("((\\-?\\d+(\\,\\d{3})*)(").append(verbalizer.floatingPointSymbolReg())
                .append("\\d*)?)").toString();
        String function = digital + "\\s?(—|-|–)\\s?" + digital;
        String replacement = " $1 to $6";
        // Numbers joined directly by a dash are rewritten, so a match "8-30 kg" becomes " 8 to 30
        // kg" with a leading space added.
        pattern = pattern.replaceAll(function, replacement);
        // A second pass handles a unit before the dash. $1 is the whole unit text, so a unit U
        // followed by "-" becomes " U to ", keeping the unit.
        function = StringHelper.newBuilder("(").append(simpleStyle)
                .append("|")
                .append(composedNumeratorStyle)
                .append("|").append(composedDenominatorStyle)
                .append("|")
                .append(perStyle)
                .append(")\\s?(—|-|–)\\s?")
                .toString();
        replacement = " $1 to ";
        pattern = pattern.replaceAll(function, replacement);
        return pattern;
    }

}
