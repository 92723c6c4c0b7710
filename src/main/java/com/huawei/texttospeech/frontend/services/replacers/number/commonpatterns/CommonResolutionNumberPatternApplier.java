/*
 * Reads dimension strings such as 1920x1080 or 10x20x30 and speaks them as numbers joined by the
 * language's per word. The constructor builds one pattern with two required numbers and an
 * optional third, each allowed an optional fractional part. replace verbalizes each number with
 * the stored meta and then joins them.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.commonpatterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
    * This class proposes an abstract TTS unit to handle image resolution numbers.
    *
    * <br><br>
    * Refer to: {@link AbstractPatternApplier} for more information
    *
    *          {@link TokenMetaNumber} for more information on meta data for number tokens.
    *
    * @param <TVerbalizer> language-specific {@link Verbalizer}.
    * @param <TMetaNumber> SpecificMetaContent deriving from {@link TokenMetaNumber}
    *
    */
public class CommonResolutionNumberPatternApplier<TVerbalizer extends Verbalizer, TMetaNumber extends TokenMetaNumber>
        extends AbstractPatternApplier {
    /**
     * Separators between dimensions are the Latin x in either case or the multiplication sign.
     */
    public static final String RESOLUTION_SYMBOLS_REGEX = "[Xx×]";

    public static final String INTEGER_GROUP_REGEX = "(\\d+)";
    /**
     * Group numbers follow the pattern's opening parentheses. Groups 1 and 2 are the first integer
     * and fraction, and 3 and 4 are the second. Group 5 wraps the optional third dimension, and
     * groups 6 and 7 are nested inside it.
     */
    public static final int INTEGER_GROUP_1 = 1;
    public static final int INTEGER_GROUP_2 = 3;
    public static final int INTEGER_GROUP_3 = 6;

    public static final int RESOLUTION_GROUP = 5;


    public static final int FLOAT_GROUP_1 = 2;
    public static final int FLOAT_GROUP_2 = 4;
    public static final int FLOAT_GROUP_3 = 7;
    public final TMetaNumber meta;

    public CommonResolutionNumberPatternApplier(TVerbalizer verbalizer, TMetaNumber meta) {
        super(verbalizer);
        this.meta = meta;
        // The fractional part is one of the verbalizer's floating-point or digit-separator symbols
        // followed by digits, so 1.5x2 fills group 2.
        String floatGroupRegex = StringUtils.join("",
                "([", verbalizer.floatingPointSymbolReg(), verbalizer.digitSeparatorReg(), "]\\d+)");
        // The lookarounds require a non-digit or the edge of the text on both sides, so a match
        // never starts or ends inside a longer run of digits.
        init(String.format(Locale.ENGLISH,
                "(?<=\\D|^)%s%s?\\s?%s\\s?%s%s?\\s?(%s\\s?%s%s?)?(?=\\D|$)",
                INTEGER_GROUP_REGEX,
                floatGroupRegex,
                RESOLUTION_SYMBOLS_REGEX,
                INTEGER_GROUP_REGEX,
                floatGroupRegex,
                RESOLUTION_SYMBOLS_REGEX,
                INTEGER_GROUP_REGEX,
                floatGroupRegex));
    }

    /**
    * Replacing a resolution number by native words.
    */
    @Override
    public String replace(Matcher matcher, String wholeText) {
        Objects.requireNonNull(matcher);

        final String integerPart1 = Utils.matcherGetOrDefault(matcher, INTEGER_GROUP_1, Utils.ORIGIN_STR, "");
        final String floatPart1 = Utils.matcherGetOrDefault(matcher, FLOAT_GROUP_1, Utils.FIRST_STR, "");
        final String number1 = verbalizer.verbalizeFloat(integerPart1, floatPart1, meta);


        final String integerPart2 = Utils.matcherGetOrDefault(matcher, INTEGER_GROUP_2, Utils.ORIGIN_STR, "");
        final String floatPart2 = Utils.matcherGetOrDefault(matcher, FLOAT_GROUP_2, Utils.FIRST_STR, "");
        final String number2 = verbalizer.verbalizeFloat(integerPart2, floatPart2, meta);


        // This third number is computed for every match but used only when group 5 matched.
        final String integerPart3 = Utils.matcherGetOrDefault(matcher, INTEGER_GROUP_3, Utils.ORIGIN_STR, "");
        final String floatPart3 = Utils.matcherGetOrDefault(matcher, FLOAT_GROUP_3, Utils.FIRST_STR, "");
        final String number3 = verbalizer.verbalizeFloat(integerPart3, floatPart3, meta);


        // Group 5 is null when only two dimensions are given, so 1920x1080 yields the first
        // number, the per word and the second number.
        if (matcher.group(RESOLUTION_GROUP) == null) {
            return StringUtils.join(" ",
                    number1,
                    verbalizer.perWord(),
                    number2, "");
        } else {
            return StringUtils.join(" ",
                    number1,
                    verbalizer.perWord(),
                    number2,
                    verbalizer.perWord(),
                    number3, "");
        }
    }
}
