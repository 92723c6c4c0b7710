package com.huawei.texttospeech.frontend.services.verbalizers.unit.french;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonWordUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;

/**
* Unit, recognized.
*/
public class FrenchUnitEntity extends CommonWordUnitEntity {
    /** Un. */
    public static final String ONE_WORD_MASCULINE = "un";
    /** Une. */
    public static final String ONE_WORD_FEMININE = "une";
    public final FrenchGenderAnnotator annotator;

    /**
     * Constructor for unit class with full unit names only.
     */
    public FrenchUnitEntity(final Verbalizer verbalizer, final String integerPart, final String singularFullUnit,
                    final String pluralFullUnit, final FrenchGenderAnnotator annotator, final UnitType type) {
        super(verbalizer, integerPart, singularFullUnit, pluralFullUnit, type);
        this.annotator = annotator;
        // Set only after the annotator field, because initializeNumberMeta reads it; when the
        // super constructor runs, the annotator is still null.
        this.numberMeta = initializeNumberMeta();
    }

    /**
     * Constructor for unit class.
     *
     * @param verbalizer        verbalizer
     * @param integerPart       String with number integer part as human words
     * @param singularFullUnit  String with full unit name of unit in singular, like "kilogram" or "meter"
     * @param pluralFullUnit    String with full unit name of unit in plural, like "kilogramms" or "meters"
     * @param singularShortUnit String with short unit name of unit in singular, like "km" or "g"
     * @param pluralShortUnit   String with short unit name of unit in plural, like "km" or "g"
     * @param symbolUnit        String with "symbol" unit name of unit (symbol may be equal to singularShortUnit)
     * @param annotator         gender annotator
     * @param type              UnitType enum
     */
    public FrenchUnitEntity(final Verbalizer verbalizer, final String integerPart, final String singularFullUnit, final String pluralFullUnit,
                    final String singularShortUnit, final String pluralShortUnit, final String symbolUnit, final FrenchGenderAnnotator annotator,
                    final UnitType type) {
        super(verbalizer, integerPart, singularFullUnit, pluralFullUnit, singularShortUnit, pluralShortUnit, symbolUnit, type);
        this.annotator = annotator;
        this.numberMeta = initializeNumberMeta();
    }

    @Override
    public TokenMetaNumber initializeNumberMeta() {

        // With no annotator, the meta is always singular masculine, whatever the number.
        if (annotator == null) {
            return new FrenchMetaNumber(GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE);
        }

        // The gender is looked up from the dictionary word form for the numerator key and unit
        // type, not from the plural or short unit string passed in.
        final String unitNameForAnnotator = getWordFormFromDict(numeratorKey, type.toString());

        final GenderEuropean genderEuropean = annotator.getTag(unitNameForAnnotator);

        final GramNumberEuropean gramNumberEuropean;

        if (isNumeratorSingular()) {
            gramNumberEuropean = GramNumberEuropean.SINGULAR;
        } else {
            gramNumberEuropean = GramNumberEuropean.PLURAL;
        }

        // An unknown word (null tag) falls back to masculine, keeping the grammatical number.
        return genderEuropean != null ? new FrenchMetaNumber(gramNumberEuropean, genderEuropean) : new FrenchMetaNumber(gramNumberEuropean, GenderEuropean.MASCULINE);
    }

    /**
     * Checks if number, preceding unit is in singlar number form.
     *
     * @return true if its singular false - otherwise
     */
    @Override
    public boolean isNumeratorSingular() {
        final boolean rc;
        // Digit input: only exactly 1 or -1 with no fraction digits is singular, so 1.0 given with
        // one fraction digit is plural.
        if (!hasWordIntegerPart) {
            rc = (number == 1 || number == -1) && digitsAfterPoint == 0;
        } else {
            // Word input: only the exact lowercase "un" or "une" counts as singular; any other
            // spelling is plural.
            rc = ONE_WORD_MASCULINE.equals(integerPart) || ONE_WORD_FEMININE.equals(integerPart);
        }
        return rc;
    }
}
