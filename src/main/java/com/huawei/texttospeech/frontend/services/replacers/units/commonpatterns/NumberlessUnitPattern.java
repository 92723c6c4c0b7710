/*
 * Speaks unit symbols that stand without a number. A match is either a single simple unit, or an
 * optional additive and a unit, optionally followed by a slash or the letter p and a second
 * optional additive and unit. The constructor builds the pattern from the unit lists and the
 * exceptionGroup hook. replace first keeps exceptions and single Latin letters as they are, then
 * fills a CommonUnitEntity as SIMPLE or COMPOSED and returns its words padded with spaces.
 * Subclasses change behaviour by overriding the exception hooks and initializeUnitEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

public class NumberlessUnitPattern extends CommonUnitPattern {
    public static final int NUMERATOR_SIMPLE_UNIT_GROUP = 2;
    public static final int NUMERATOR_ADDITIVE_GROUP = 4;
    public static final int NUMERATOR_UNIT_GROUP = 5;
    public static final int DENOMINATOR_ADDITIVE_GROUP = 7;
    public static final int DENOMINATOR_UNIT_GROUP = 8;

    /**
     * These initializers call overridable methods after the superclass constructor but before any
     * subclass field initializers run, so overrides of getExceptionList and
     * initializeExceptionGroup must not rely on subclass fields.
     */
    public final List<String> exceptionList = getExceptionList();
    public final String exceptionGroup = initializeExceptionGroup();

    public NumberlessUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);
        // The lookbehind and lookahead each need one actual character, so a unit at the very start
        // or end of the text is not matched. Before it there may be no allCharactersReg character
        // or apostrophe, and after it none of those characters, a digit, a hyphen or a slash.
        // Group 2 is a simple unit; otherwise groups 4 and 5 are the numerator additive and unit,
        // and groups 7 and 8 the denominator ones after / or p.
        init(String.format(Locale.ROOT,
            "(?<=[^%s'])%s((%s)|((%s)?(%s)([/p](%s)?(%s))?))(?=[^%s0-9-/])",
            verbalizer.allCharactersReg(), exceptionGroup, StringUtils.join("|", simpleUnitsSortedReg),
                StringUtils.join("|", additivesSortedReg), StringUtils.join("|", universalUnitsSortedReg),
                StringUtils.join("|", additivesSortedReg), StringUtils.join("|", universalUnitsSortedReg),
                verbalizer.allCharactersReg()));
    }

    /**
     * Constructs a common unit entity and calls the verbalise function.
     *
     * @param matcher - matched part of the string.
     * @return verbalised value
     */
    @Override
    public String replace(Matcher matcher, String unusedState) {
        String exceptionString = StringHelper.newBuilder("(")
            .append(StringUtils.join("|", exceptionList))
            .append(")").toString();
        // A match of one Latin letter, or of an exception word alone or as exception/exception, is
        // returned untouched.
        if (matcher.group().matches("[A-Za-z]") || matcher.group().matches(String.format(Locale.ENGLISH,
                "(%s(\\/%s)?)", exceptionString, exceptionString))) {
            return matcher.group();
        }

        String additiveNumerator;
        String numerator;
        String additiveDenominator;
        String denominator;
        UnitType type;
        // A non-empty simple-unit group takes precedence; only otherwise are the four composed
        // groups read, each of which except group 5 may be null.
        if (matcher.group(NUMERATOR_SIMPLE_UNIT_GROUP) != null && !matcher.group(NUMERATOR_SIMPLE_UNIT_GROUP)
            .isEmpty()) {
            additiveNumerator = null;
            numerator = matcher.group(NUMERATOR_SIMPLE_UNIT_GROUP);
            additiveDenominator = null;
            denominator = null;
            type = UnitType.SIMPLE;
        } else {
            additiveNumerator = matcher.group(NUMERATOR_ADDITIVE_GROUP);
            numerator = matcher.group(NUMERATOR_UNIT_GROUP);
            additiveDenominator = matcher.group(DENOMINATOR_ADDITIVE_GROUP);
            denominator = matcher.group(DENOMINATOR_UNIT_GROUP);
            type = UnitType.COMPOSED;
        }
        CommonUnitEntity entity = initializeUnitEntity(additiveNumerator, numerator, additiveDenominator,
            denominator, type);
        // Spaces on both sides keep the spoken words apart from the neighbouring characters that
        // the lookarounds left in place.
        return StringHelper.newBuilder(" ").append(entity.verbalize()).append(" ").toString();
    }

    /**
     * Default hook adds nothing to the pattern; a subclass may return a regex piece that is placed
     * right after the lookbehind.
     */
    public String initializeExceptionGroup() {
        return "";
    }

    /**
     * By default there are no exceptions, so the exception test in replace is built from an empty
     * alternation.
     */
    public List<String> getExceptionList() {
        return new ArrayList<>();
    }

    public CommonUnitEntity initializeUnitEntity(String additiveNumerator, String numerator,
                                                 String additiveDenominator,
                                                 String denominator, UnitType type) {
        return new CommonUnitEntity(verbalizer, additiveNumerator, numerator, additiveDenominator,
            denominator, type);
    }
}
