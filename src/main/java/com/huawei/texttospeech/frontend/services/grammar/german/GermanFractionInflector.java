/*
 * Produces German words for fractions: numerator and denominator words adjusted for case, and
 * inflected forms of "half" by case, gender and number. The no-argument constructor fills the
 * static halfMap from HALVES. The two-argument constructor stores the numeric numerator and
 * denominator that drive the denominator's suffix, but it does not fill halfMap. Half lookups on
 * such an instance therefore depend on an earlier no-argument construction, and each such
 * construction rewrites the same entries.
 */
package com.huawei.texttospeech.frontend.services.grammar.german;

import android.util.Pair;
import com.huawei.texttospeech.frontend.services.grammar.Inflector;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GermanFractionInflector implements Inflector<GramNumberEuropean, GermanMetaNumber> {

    /**
     * These values are set only by the two-argument constructor. Otherwise they stay 0, which
     * selects the "tel" suffix and no case ending in inflectDenominator.
     */
    public long numerator;
    public long denominator;

    /**
     * Fills the table of inflected forms of "half" by case and gender/number.
     */
    public GermanFractionInflector() {
        // Row i of HALVES belongs to CASES[i] and column j to GENDER_AND_NUMBER[j], so ROW_COLS
        // must match both lengths; for example, (DATIV, FEMININE) maps to "Einer halben".
        for (int i = 0; i < ROW_COLS; i++) {
            for (int j = 0; j < ROW_COLS; j++) {
                halfMap.put(new Pair<>(CASES[i], GENDER_AND_NUMBER[j]), HALVES[i][j]);
            }
        }
    }

    /**
     * Constructs an inflection/deflection of fraction's status given a numerator and a denominator.
     *
     * @param numerator the numerator of the fraction
     * @param denominator the denominator of the fraction
     */
    public GermanFractionInflector(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /**
     * The String parameter shadows the long field: the word is reshaped, while this.denominator
     * picks the suffix.
     */
    private String inflectDenominator(String denominator, GermanMetaNumber gramFeaturePack) {
        // The two-word form is returned as it stands, skipping capitalization and every suffix.
        if (denominator.equals(GermanNumber.TWO_WORD.getNumber())) {
            return GermanNumber.TWO_WORD_IN_FRACTION.getNumber();
        }

        if (denominator.equals(GermanNumber.THREE_WORD.getNumber())) {
            denominator = GermanNumber.CAPITAL_THREE_IN_FRACTION.getNumber();
        } else if (denominator.equals(GermanNumber.EIGHT_WORD.getNumber())) {
            denominator = GermanNumber.CAPITAL_EIGHT_IN_FRACTION.getNumber();
        }

        StringBuilder res = new StringBuilder();
        res.append(denominator);
        // Worked example: "ein-tausend" with this.denominator 1000 loses its four-character prefix
        // and is capitalized to "Tausend". It takes "stel" because 1000 is not below 20, then "s"
        // in genitive with numerator 1 ("Tausendstels"), or "n" in dative with a numerator above 1
        // ("Tausendsteln").
        if (Arrays.asList(UNITS).contains(denominator)) {
            int removeLen = UNUSE_PREFIX;
            res.delete(0, removeLen);
        }

        // An empty word fails here at charAt(0).
        res.replace(0, 1, String.valueOf(Character.toUpperCase(res.charAt(0))));
        if (this.denominator < THRESHOLD) {
            res.append(FRACTION_SUFFIX);
        } else {
            res.append(LARGE_FRACTION_SUFFIX);
        }
        if (this.numerator == 1 && gramFeaturePack.getCase().equals(CaseGerman.GENITIV)) {
            res.append(DENOMINATOR_SUFFIX_SINGULAR);
        }
        if (this.numerator > 1 && gramFeaturePack.getCase().equals(CaseGerman.DATIV)) {
            res.append(DENOMINATOR_SUFFIX_PLURAL);
        }
        return res.toString();
    }

    /**
     * Only the word for one changes. Genitive swaps in its genitive form and falls through to the
     * return, while dative and all other cases return at once; other numerators pass through
     * unchanged.
     */
    private String inflectNumerator(String numerator, GermanMetaNumber gramFeaturePack) {
        if (numerator.equals(GermanNumber.ONE_WORD.getNumber())) {
            switch (gramFeaturePack.getCase()) {
                case GENITIV:
                    numerator = GermanNumber.ONE_WORD_GENITIV.getNumber();
                    break;
                case DATIV:
                    return GermanNumber.ONE_WORD_DATE.getNumber();
                default:
                    return GermanNumber.ONE_WORD.getNumber();
            }
        }
        return numerator;
    }

    /**
     * Returns the inflected form of "half" for the case, gender and number of the given meta.
     *
     * @param normalForm a normal form word
     * @return a string representing the inflection
     */
    @Override
    public String getInflectedForm(String normalForm, GermanMetaNumber gramFeaturePack) {
        // normalForm is ignored, and a pre-number meta gets the plain half word.
        if (gramFeaturePack.isPreNumber()) {
            return GermanNumber.HALF.getNumber();
        }
        // Plural overrides gender, so any plural meta uses the PLURAL column; for example, plural
        // AKKUSATIV gives "Keine halben".
        String state = gramFeaturePack.gender().name();
        if (gramFeaturePack.getNumber().name().equals(GRAM_NUMBER)) {
            state = GRAM_NUMBER;
        }
        // This linear scan compares each key with (case name, state) by Pair equality. No match,
        // or an empty halfMap, falls back to the plain half word.
        for (Pair<String, String> key : halfMap.keySet()) {
            if (new Pair<>(gramFeaturePack.getCase().name(), state).equals(key)) {
                return halfMap.get(key);
            }
        }
        return GermanNumber.HALF.getNumber();
    }

    /**
     * Returns the German inflection of the given numerator or denominator word.
     *
     * @param normalForm a normal form word
     * @param isDenominator is this a denominator
     * @return a string representing the inflection
     */
    public String getInflectedForm(String normalForm, Boolean isDenominator, GermanMetaNumber gramFeaturePack) {
        // A null isDenominator throws on unboxing.
        if (isDenominator) {
            return inflectDenominator(normalForm, gramFeaturePack);
        } else {
            return inflectNumerator(normalForm, gramFeaturePack);
        }
    }

    @Override
    public String getNormalForm(String word) {
        return word;
    }

    public static final int ROW_COLS = 4;
    /**
     * This is the length of the "ein-" prefix that UNITS entries carry.
     */
    public static final int UNUSE_PREFIX = 4;
    /**
     * Denominators below 20 take "tel"; others take "stel".
     */
    public static final int THRESHOLD = 20;

    public static final String DENOMINATOR_SUFFIX_SINGULAR = "s";
    public static final String DENOMINATOR_SUFFIX_PLURAL = "n";
    public static final String FRACTION_SUFFIX = "tel";
    public static final String LARGE_FRACTION_SUFFIX = "stel";
    public static final String GRAM_NUMBER = "PLURAL";
    public static final String[] UNITS = {"ein-Billion", "ein-Milliarde", "ein-Million", "ein-tausend"};

    public static final String[][] HALVES = {{"Ein halber", "Ein halbes", "Eine halbe", "Keine halben"},
            {"Eines halben", "Eines halben", "Einer halben", "Keine halben"},
            {"Einem halben", "Einem halben", "Einer halben", "Keinen halben"},
            {"Einen halben", "Ein halbes", "Eine halbe", "Keine halben"}};
    public static final String[] CASES = {"NOMINATIV", "GENITIV", "DATIV", "AKKUSATIV"};
    public static final String[] GENDER_AND_NUMBER = {"MASCULINE", "NEUTER", "FEMININE", GRAM_NUMBER};
    public static Map<Pair<String, String>, String> halfMap = new HashMap<>();

}
