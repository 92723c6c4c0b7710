/*
 * Verbalizes an int fraction in Spanish as the numerator's words, a space, and then a denominator
 * word. The denominator word is singular when the numerator is 1 or -1 and plural otherwise.
 * Denominators 2 to 10 come from fixed word tables. Larger denominators use the converter's words
 * for the number followed by an "avo" or "avos" suffix. Both conversions use one shared masculine
 * metadata object.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.fractional;

import android.util.Log;

import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.SpanishNumberToWords;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Class of fractional number entity in Spanish.
 */
public class SpanishFractionalNumberEntity extends AbstractFractionalNumberEntity {
    /**
     * Logged when the denominator matches neither the table range nor the below-100 range, in
     * which case nothing is appended after the space.
     */
    public static final String ERROR_MESSAGE = "Illegal argument exception in this.denominator.";

    public static final String SUFFIX_NUMERATOR_ONE = "avo";

    public static final String SUFFIX_NUMERATOR_NOT_ONE = "avos";

    /**
     * Singular denominator words used when the numerator is 1 or -1. The keys 2 to 10 match the
     * range tested before each lookup.
     */
    public static final Map<Integer, String> NUMERATOR_ONE = new HashMap<Integer, String>() {
        {
            put(2, "medio");
            put(3, "tercio");
            put(4, "cuarto");
            put(5, "quinto");
            put(6, "sexto");
            put(7, "séptimo");
            put(8, "octavo");
            put(9, "noveno");
            put(10, "décimo");
        }
    };

    /**
     * Plural counterparts of the singular table, with the same keys, used for every other
     * numerator, including 0.
     */
    public static final Map<Integer, String> NUMERATOR_NOT_ONE = new HashMap<Integer, String>() {
        {
            put(2, "medios");
            put(3, "tercios");
            put(4, "cuartos");
            put(5, "quintos");
            put(6, "sextos");
            put(7, "séptimos");
            put(8, "octavos");
            put(9, "novenos");
            put(10, "décimos");
        }
    };

    /**
     * Shared masculine metadata passed to both the numerator and the denominator conversions.
     */
    public static final SpanishMetaNumber DEFAULT_SPANISH_META_NUMBER =
        new SpanishMetaNumber(true, GenderEuropean.MASCULINE);

    public final SpanishNumberToWords spanishNumberToWords;

    /**
     * Constructor of SpanishFractionalNumberEntity.
     * @param spanishNumberToWords spanish numbers to words converter.
     * @param numerator fractional number numerator.
     * @param denominator fractional number denominator.
     */
    public SpanishFractionalNumberEntity(SpanishNumberToWords spanishNumberToWords, int numerator,
            int denominator) {
        // Uses the default bound of 100, so the denominator is between 2 and 99 by the time
        // verbalize runs.
        super(numerator, denominator);
        this.spanishNumberToWords = Objects.requireNonNull(spanishNumberToWords);
    }

    @Override
    public String verbalize() {
        StringBuilder sb = new StringBuilder();
        sb.append(spanishNumberToWords.convert(numerator, DEFAULT_SPANISH_META_NUMBER));
        sb.append(" ");
        // For example, 3/4 gives the words for 3, a space, and "cuartos". For 1/15, the numerator
        // takes the singular branch: the words for 1, a space, then the words for 15 with "avo"
        // attached directly, with no space in between. A numerator of -1 is also treated as
        // singular.
        if (numerator != 1 && numerator != -1) {
            if (denominator > MIN_DENOMINATOR_VALUE && denominator <= 10) {
                sb.append(NUMERATOR_NOT_ONE.get(denominator));
            } else if (denominator < 100) {
                // The suffix is appended straight onto the converted number words, with no
                // separator.
                sb.append(spanishNumberToWords.convert(denominator, DEFAULT_SPANISH_META_NUMBER));
                sb.append(SUFFIX_NUMERATOR_NOT_ONE);
            } else {
                Log.e("SpanishFractional", ERROR_MESSAGE);
            }
        } else {
            if (denominator > MIN_DENOMINATOR_VALUE && denominator <= 10) {
                sb.append(NUMERATOR_ONE.get(denominator));
            } else if (denominator < 100) {
                sb.append(spanishNumberToWords.convert(denominator, DEFAULT_SPANISH_META_NUMBER));
                sb.append(SUFFIX_NUMERATOR_ONE);
            } else {
                Log.e("SpanishFractional", ERROR_MESSAGE);
            }
        }
        return sb.toString();
    }
}
