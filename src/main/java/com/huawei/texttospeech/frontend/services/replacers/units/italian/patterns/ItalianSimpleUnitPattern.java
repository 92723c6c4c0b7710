/*
 * Verbalizes an Italian number directly followed by a single unit, such as "1.000 km", "2,5 kg" or
 * "3/4 l". Unit spellings come from the "SIMPLE" entry of the verbalizer context's unit dictionary
 * and are built into one regex at construction. Each replace overload normalizes the integer
 * digits. It then either speaks a fraction followed by the bare unit, or passes integer, decimal
 * and unit to initializeUnitEntity. A percent unit is forced to a cardinal reading. The two
 * overloads are identical apart from the Matcher type.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.google.code.regexp.Matcher;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.italian.ItalianUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public class ItalianSimpleUnitPattern extends AbstractItalianUnitPattern implements ItalianUnitExceptions {

    public static final int NUMERATOR_UNIT_GROUP = 4;

    public static final int INTEGER_PART_GROUP = 1;

    public static final int FLOAT_PART_GROUP = 3;

    /**
     * Used to delete spaces left inside grouped thousands such as "1 000".
     */
    public static final Pattern SPACE = Pattern.compile(" ");

    /**
     * A fraction separator at the start of group 3 switches replace to the fraction branch.
     */
    public static final String FRACTION_SIGN = "/";

    /**
     * Keys are the unit spellings matched by the regex. The cast is unchecked, so a differently
     * shaped "SIMPLE" entry only fails when it is used.
     */
    public Map<String, List<String>> unitsDict;

    public ItalianSimpleUnitPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        unitsDict = (Map<String, List<String>>) verbalizer.context().unitsDict().get("SIMPLE");
        String[] unitsSorted = this.unitsDict.keySet().toArray(new String[this.unitsDict.size()]);
        // Alternation takes the first alternative that matches, so the order set by this
        // comparator decides which of two overlapping unit spellings wins.
        Arrays.sort(unitsSorted, Utils.lengthComparator());
        List<String> finalArray = new ArrayList<String>();
        for (String s : unitsSorted) {
            finalArray.add(Pattern.quote(s));
        }
        // Group 1 is either 1–3 digits followed by space- or dot-separated triples, or a plain
        // digit run. Group 3 is one separator character followed by digits. Group 4 is one quoted
        // unit spelling. Pattern.quote keeps dots or other symbols in unit names literal.
        init("(?<=[^,.’;])(-?\\d{1,3}((?:\\s|\\.)\\d{3})+|-?\\d+)(["
                + StringHelper.newBuilder("(").append(verbalizer.floatingPointSymbolReg()).
                append("|").append(verbalizer.digitSeparatorReg()).append("|").append(FRACTION_SIGN).append(")").
                toString() + "]\\d+)?\\s?"
                + "(" + StringUtils.join("|", finalArray) + ")"
                + verbalizer.standardPatternEnd());
    }

    /**
     * The main step of replacing
     *
     * @param m    the fitting Matcher
     * @param text the sub-token text
     * @return the replaced String
     */
    @Override
    public String replace(Matcher m, String text) {
        Objects.requireNonNull(m);
        Objects.requireNonNull(text);

        // Separators are removed first, then spaces, so "1 000" and "1.000" can both end up as
        // "1000".
        String intPart = SPACE.matcher(m.group(INTEGER_PART_GROUP).
                replaceAll(verbalizer.digitSeparatorReg(), "")).replaceAll("");
        // The leading separator character is dropped, so ",5" gives "5" and "/4" gives "4".
        String floatPart = m.group(FLOAT_PART_GROUP) == null ? "" : m.group(FLOAT_PART_GROUP).substring(1);
        String numUnit = m.group(NUMERATOR_UNIT_GROUP);

        // For "3/4 kg", intPart "3" and floatPart "4" go to verbalizeFraction. The unit entity
        // then gets empty number fields, so only the unit is spoken after the fraction.
        if (m.group(FLOAT_PART_GROUP) == null ? false : m.group(FLOAT_PART_GROUP).startsWith(FRACTION_SIGN)) {
            String fractionVerbalized = verbalizer.verbalizeFraction(intPart, floatPart);
            ItalianMetaNumber numberMeta = verbalizer.getNumberMeta(m, text);
            return StringUtils.join(" ", fractionVerbalized,
                    new ItalianUnitEntity(verbalizer, numUnit, "", "", numberMeta).verbalize());
        }

        ItalianMetaNumber numberMeta = verbalizer.getNumberMeta(m, text);
        // Percent is compared without case and marks the number as cardinal before the entity is
        // built.
        if (numUnit.equalsIgnoreCase(PERCENT)) {
            numberMeta.setCardinal(true);
        }

        return initializeUnitEntity(verbalizer, numUnit, intPart, floatPart, numberMeta).verbalize();
    }

    /**
     * The main step of replacing
     *
     * @param m    the fitting Matcher
     * @param text the sub-token text
     * @return the replaced String
     */
    @Override
    public String replace(java.util.regex.Matcher m, String text) {
        // Same steps as the other overload, for java.util.regex.Matcher.
        Objects.requireNonNull(m);
        Objects.requireNonNull(text);

        String intPart = SPACE.matcher(m.group(INTEGER_PART_GROUP).
                replaceAll(verbalizer.digitSeparatorReg(), "")).replaceAll("");
        String floatPart = m.group(FLOAT_PART_GROUP) == null ? "" : m.group(FLOAT_PART_GROUP).substring(1);
        String numUnit = m.group(NUMERATOR_UNIT_GROUP);

        if (m.group(FLOAT_PART_GROUP) == null ? false : m.group(FLOAT_PART_GROUP).startsWith(FRACTION_SIGN)) {
            String fractionVerbalized = verbalizer.verbalizeFraction(intPart, floatPart);
            ItalianMetaNumber numberMeta = verbalizer.getNumberMeta(m, text);
            return StringUtils.join(" ", fractionVerbalized,
                    new ItalianUnitEntity(verbalizer, numUnit, "", "", numberMeta).verbalize());
        }

        ItalianMetaNumber numberMeta = verbalizer.getNumberMeta(m, text);
        if (numUnit.equalsIgnoreCase(PERCENT)) {
            numberMeta.setCardinal(true);
        }

        return initializeUnitEntity(verbalizer, numUnit, intPart, floatPart, numberMeta).verbalize();
    }
}
