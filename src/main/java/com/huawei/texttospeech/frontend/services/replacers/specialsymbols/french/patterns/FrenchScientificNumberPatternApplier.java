/*
 * Speaks scientific notation such as "-5.44 × 10^-4" in French. The constructor builds one regex
 * from the verbalizer's float regex. It matches an optional sign, a mantissa, an optional "±"
 * margin, "×" or "x", and a power of ten with an optional negative exponent, with a character that
 * is not a letter or digit on each side. replace walks the groups in order and verbalizes the
 * mantissa and margin as composed numbers, then the exponent through a power-exponent number.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.french.FrenchComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.powerexponent.french.FrenchPowerExponentNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.french.FrenchNumberSequenceVerbalizer;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Responsible for processing French scientific numbers.
 * Example : "-5.44 × 10^-4"
 */
public class FrenchScientificNumberPatternApplier extends AbstractFrenchSpecialSymbolPatternApplier {
    public static final int ENTITY_MATCHER_GROUP = 1;
    public static final int MAIN_MINUS_MATCHER_GROUP = 2;
    public static final int MAIN_NUMBER_MATCHER_GROUP = 3;
    /**
     * The fixed indexes assume the float regex has four capturing groups: group 3 wraps the
     * mantissa, 8 the whole optional margin, 9 its "±" part, 10 the margin number, 15 the
     * multiplication sign, 16 the exponent, 17 its minus and 18 its digits.
     */
    public static final int PLUS_OR_MINUS_MATCHER_SUPER_GROUP = 8;
    public static final int PLUS_OR_MINUS_NUMBER_MATCHER_GROUP = 10;
    /**
     * Group numbers depend on how many groups the float regex from the verbalizer contains;
     * changing that regex shifts groups 10, 17 and 18.
     */
    public static final int EXPONENT_MINUS_MATCHER_GROUP = 17;
    public static final int EXPONENT_MATCHER_GROUP = 18;
    /**
     * A singular masculine cardinal meta shared by the mantissa and the margin.
     */
    public static final FrenchMetaNumber META_CARDINAL = new FrenchMetaNumber(GramNumberEuropean.SINGULAR,
            GenderEuropean.MASCULINE, true, true, true, true, null, false);

    public static final String TEN_WORD_FOR_EXPONENT_BASE = "fois disse";

    /**
     * The same verbalizer as the base field, kept under its French type for parseFloat and the
     * number entities.
     */
    public final FrenchVerbalizer frenchVerbalizer;
    public final FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer;

    public FrenchScientificNumberPatternApplier(final FrenchVerbalizer frenchVerbalizer,
                                                final FrenchNounMetaAnnotator nounMetaAnnotator,
                                                final FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer) {
        super(frenchVerbalizer, nounMetaAnnotator);

        final String patternStr = StringHelper.newBuilder("(?<=[^")
                .append(frenchVerbalizer.allCharactersReg()).append("0-9])([\\(]?(\\-?)(")
                .append(frenchVerbalizer.getFloatNumberRegexString())
                .append(")((\\s?±\\s?(")
                .append(frenchVerbalizer.getFloatNumberRegexString())
                .append("))?)[\\)]?\\s?(×|x)\\s?10\\s?\\^((\\-?)(\\d+)))(?=[^")
                .append(frenchVerbalizer.allCharactersReg())
                .append("0-9])")
                .toString();
        // Group 1 spans the entity from the optional opening bracket to the exponent digits; the
        // boundary characters sit in lookarounds and are not part of it.
        init(patternStr, ENTITY_MATCHER_GROUP);

        this.frenchVerbalizer = frenchVerbalizer;
        Objects.requireNonNull(frenchNumberSequenceVerbalizer, "frenchNumberSequenceVerbalizer should not be null");
        this.frenchNumberSequenceVerbalizer = frenchNumberSequenceVerbalizer;
    }

    @Override
    public String replace(final Matcher matcher, final String text) {
        final StringBuilder builder = new StringBuilder();

        // Groups 2 and 17 are "(\-?)", and group 8 wraps an optional part, so each always takes
        // part in a match and is empty, never null, when its sign or margin is absent.
        if (!matcher.group(MAIN_MINUS_MATCHER_GROUP).isEmpty()) {
            builder.append(" moins ");
        }

        final String fullFloatNumber = matcher.group(MAIN_NUMBER_MATCHER_GROUP);

        final ComposedNumber composedNumber = frenchVerbalizer.parseFloat(fullFloatNumber);
        final FrenchComposedNumberEntity frenchComposedNumberEntity =
                new FrenchComposedNumberEntity(composedNumber, frenchVerbalizer, frenchNumberSequenceVerbalizer);

        builder.append(" ");
        builder.append(frenchComposedNumberEntity.verbalize(META_CARDINAL));

        if (!matcher.group(PLUS_OR_MINUS_MATCHER_SUPER_GROUP).isEmpty()) {
            final String fullFloatNumberAfterPlusOrMinus = matcher.group(PLUS_OR_MINUS_NUMBER_MATCHER_GROUP);

            final ComposedNumber composedNumberAfterPlusOrMinus = frenchVerbalizer.parseFloat(
                    fullFloatNumberAfterPlusOrMinus);
            final FrenchComposedNumberEntity frenchPlusOrMinusComposedNumberEntity =
                    new FrenchComposedNumberEntity(composedNumberAfterPlusOrMinus, frenchVerbalizer,
                            frenchNumberSequenceVerbalizer);

            builder.append(" pluz ou moins ");
            builder.append(frenchPlusOrMinusComposedNumberEntity.verbalize(META_CARDINAL));
        }

        // Exponent digits are unbounded: a value past Long.MAX_VALUE makes parseLong throw
        // NumberFormatException, and a long past the int range keeps only its low 32 bits in the
        // cast.
        int exponentNumberValue = (int) Long.parseLong(matcher.group(EXPONENT_MATCHER_GROUP));
        if (!matcher.group(EXPONENT_MINUS_MATCHER_GROUP).isEmpty()) {
            exponentNumberValue = -exponentNumberValue;
        }

        final FrenchPowerExponentNumber frenchPowerExponentNumber = new FrenchPowerExponentNumber(frenchVerbalizer,
                exponentNumberValue);
        // Example: "-5.44 × 10^-4" yields " moins ", a space, the verbalized 5.44, then " ,  fois
        // disse " and the verbalized exponent -4.
        builder.append(" ,  ").append(TEN_WORD_FOR_EXPONENT_BASE);
        builder.append(" ");
        builder.append(frenchPowerExponentNumber.verbalize());

        return builder.toString();
    }
}
