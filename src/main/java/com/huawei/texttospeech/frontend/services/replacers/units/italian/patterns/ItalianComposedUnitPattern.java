/*
 * Verbalizes an Italian number followed by a unit, with an optional additive, power, and second
 * unit after "/" or "p". The constructor compiles an exception regex from EXCEPTIONS and the main
 * regex from the inherited additive and unit lists. replace returns any match containing an
 * exception word unchanged; otherwise it normalizes the number and powers and hands every part to
 * ItalianUnitEntity, whose verbalize output is returned.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns;

import android.text.TextUtils;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.ComposedUnitPattern;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.italian.ItalianUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Composed units resolver for Italian
 *
 */
public class ItalianComposedUnitPattern extends ComposedUnitPattern implements ItalianUnitExceptions {

    public static final char ZERO_CHAR = '0';
    /**
     * Fractional digits whose count is a multiple of this, and which end in '0', are treated as
     * thousands groups rather than decimals.
     */
    public static final int FLOAT_LENGTH = 3;
    public static final int INTEGER_PART_GROUP = 1;
    public static final int FLOAT_PART_GROUP = 2;
    public static final int NUMERATOR_ADDITIVE_GROUP = 3;
    public static final int NUMERATOR_UNIT_GROUP = 4;
    public static final int NUMERATOR_POWER_GROUP = 5;
    /**
     * Groups 6 and 7 wrap the optional second-unit part and its "/" or "p" separator; replace does
     * not read them.
     */
    public static final int DENOMINATOR_ADDITIVE_GROUP = 8;
    public static final int DENOMINATOR_UNIT_GROUP = 9;
    public static final int DENOMINATOR_POWER_GROUP = 10;

    public List<String> EXCEPTIONS = Arrays.asList(
            "TT",
            "al",
            "ha",
            "mi",
            "ab",
            "PC",
            "usa",
            "alt",
            "[Mm]ica",
            "ch",
            "al\\s",
            "per\\s",
            "[Ii]l\\s",
            "[Uu]n\\s",
            "[Đđ]ồ");

    public final List<String> exceptionList;
    public Pattern exceptionsPattern;
    public final ItalianVerbalizer verbalizer;

    public ItalianComposedUnitPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        this.verbalizer = verbalizer;
        exceptionList = EXCEPTIONS;
        // All exceptions become one \b(...)\b alternation. The format then accepts either a single
        // exception word, or two exception words joined by "/".
        String exceptionsReg = StringUtils.join("", "\\b(", StringUtils.join("|", exceptionList), ")\\b");
        final Object[] args1 = {exceptionsReg, exceptionsReg};
        exceptionsPattern = Pattern.compile(String.format(Locale.ENGLISH, "(%s(\\/%s)?)", args1));

        // The number must be preceded by a character other than '.', an apostrophe or ';', must
        // start at a word boundary, and must not follow "^", "^-" or "^−", so exponent digits are
        // skipped. Digit groups may be split by single spaces. The match must be followed by a
        // character that is neither a word character nor an apostrophe.
        init("(?<=[^.';])(?<=\\b)(?<!\\^[\u2212\\-]|\\^)(\\d{1,3}(?:\\s?\\d{0,3})+)(?:(?:\\.|\\,)(\\d+))?\\s("
                + StringUtils.join("|", additivesSortedReg) + ")?(" + StringUtils.join("|", universalUnitsSortedReg)
                + ")\\^?(\\d|\u00b2|\u00b3)?(\\s?(\\/|p)\\s?(" + StringUtils.join("|", additivesSortedReg) + ")?("
                + StringUtils.join("|", universalUnitsSortedReg) + "))?\\^?(\\d|\u00b2|\u00b3)?(?=[^\\w'])");
    }

    @Override
    public String replace(Matcher match, String text) {
        Objects.requireNonNull( match );
        Objects.requireNonNull( text );
        Matcher exceptionsMatcher = exceptionsPattern.matcher(match.group());
        // A match whose text contains a listed word, such as "mi", as a whole word is returned
        // exactly as found.
        if (exceptionsMatcher.find()) return match.group();
        // Removes digit separators, floating-point symbols and spaces, so "1 500" becomes "1500".
        String integerPart = match.group(INTEGER_PART_GROUP).replaceAll(StringUtils.join("|", verbalizer.digitSeparatorReg(), verbalizer.floatingPointSymbolReg(), " "), "");
        if (TextUtils.isEmpty(integerPart)) {
            // Falls back to "0" when stripping leaves nothing.
            integerPart = "0";
        }
        String floatPart = Utils.matcherGetOrDefault(match, FLOAT_PART_GROUP, Utils.ORIGIN_STR, "");
        // "1.500" gives floatPart "500", whose length is 3 and whose last char is '0', so
        // integerPart becomes "1500" and floatPart becomes empty. "1.25" keeps "25" as decimals,
        // since 2 is not a multiple of 3.
        if (!floatPart.isEmpty() && floatPart.length() % FLOAT_LENGTH == 0 && floatPart.charAt(floatPart.length() - 1) == ZERO_CHAR) {
            integerPart = StringUtils.join("", integerPart, floatPart);
            floatPart = "";
        }
        String numeratorAdditive = Utils.matcherGetOrDefault(match, NUMERATOR_ADDITIVE_GROUP, Utils.ORIGIN_STR, "");
        String numeratorUnit = Utils.matcherGetOrDefault(match, NUMERATOR_UNIT_GROUP, Utils.ORIGIN_STR, "");
        // NFKD turns superscript "²" and "³" into "2" and "3", so both spellings reach the entity
        // as plain digits.
        String numeratorPower = Utils.matcherGetOrDefault(match, NUMERATOR_POWER_GROUP,
                new StringFunction<String>() {
                    @Override
                    public String exec(String s) {
                        return Normalizer.normalize(s, Normalizer.Form.NFKD);
                    }
                }, "");
        String denominatorAdditive = Utils.matcherGetOrDefault(match, DENOMINATOR_ADDITIVE_GROUP, Utils.ORIGIN_STR, "");
        String denominatorUnit = Utils.matcherGetOrDefault(match, DENOMINATOR_UNIT_GROUP, Utils.ORIGIN_STR, "");
        String denominatorPower = Utils.matcherGetOrDefault(match, DENOMINATOR_POWER_GROUP,
                new StringFunction<String>() {
                    @Override
                    public String exec(String s) {
                        return Normalizer.normalize(s, Normalizer.Form.NFKD);
                    }
                }, "");

        // The meta is derived from the numerator unit only; the denominator unit does not affect
        // it.
        ItalianMetaNumber meta = verbalizer.numberMetaOf(numeratorUnit);
        ItalianUnitEntity entity = new ItalianUnitEntity(verbalizer, numeratorAdditive, numeratorUnit, numeratorPower,
                denominatorAdditive, denominatorUnit, denominatorPower, integerPart, floatPart, meta);
        return entity.verbalize();
    }

}
