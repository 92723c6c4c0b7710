/*
 * Verbalizes a range whose unit is built from additive, numerator and denominator groups. The
 * first value is read as a bare number and the second value together with the unit. The regex and
 * its group indices come from ComposedRangeUnitPattern; this subclass only produces the Spanish
 * replacement text.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.ComposedRangeUnitPattern;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.spanish.SpanishUnitEntity;

import java.util.Objects;
import java.util.regex.Matcher;

public class SpanishComposedRangeUnitPattern extends ComposedRangeUnitPattern {
    public final SpanishVerbalizer spanishVerbalizer;

    public SpanishComposedRangeUnitPattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        spanishVerbalizer = verbalizer;
    }

    @Override
    public String replace(Matcher matcher, String spelledText) {
        // The numerator group is checked before anything is appended, so a match without it throws
        // NullPointerException instead of producing partial text.
        StringBuilder result = new StringBuilder();

        //implicit value
        Objects.requireNonNull(matcher.group(super.getNumeratorGroup()));
        String firstInteger;
        String firstDecimal;
        firstInteger = matcher.group(getFirstIntegerGroup());
        // A missing first fraction becomes an empty string, so a whole first value is read without
        // a decimal part.
        firstDecimal = matcher.group(getFirstFloatGroup()) == null ? "" : matcher.group(getFirstFloatGroup());
        // The first value has no unit attached, so it is spelled with a fixed neuter
        // SpanishMetaNumber that does not depend on the unit.
        SpanishMetaNumber number =  new SpanishMetaNumber(true, GenderEuropean.NEUTER);
        result.append(spanishVerbalizer.verbalizeFloat(firstInteger, firstDecimal, number));

        //unit
        CommonUnitEntity unit = new SpanishUnitEntity(spanishVerbalizer,
                matcher.group(getAdditiveNumeratorGroup()), matcher.group(getAdditiveDenominatorGroup()),
                matcher.group(getNumeratorGroup()), matcher.group(getDenominatorGroup()),
                matcher.group(getSecondIntegerGroup()).replace("–", "-"),
                matcher.group(getSecondFloatGroup()));
        // The second value goes into SpanishUnitEntity together with the unit groups. En dashes in
        // its integer part are turned into hyphens, and a missing second fraction is passed as
        // null, unlike the first. The two readings are joined with ", ".
        result.append(", ").append(unit.verbalize());

        return result.toString();
    }
}
