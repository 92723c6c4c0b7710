/*
 * Carries the German noun features inherited from GermanNounMeta (number, gender, case,
 * definiteness) plus number-specific data: cardinal or ordinal, quantifying, pre-number, and
 * optional neighbouring words. The many constructors delegate to one another and fill whatever is
 * omitted with defaults. With no features given, the superclass defaults apply; without
 * definiteness, DEFINITE is used; without a quantifying flag, IS_QUANTIFYING_NUMBER is used. The
 * createMeta factories copy the noun features from an existing instance while replacing its number
 * flags.
 */
package com.huawei.texttospeech.frontend.services.tokens.german;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

/**
 * Class to hold information (gender, case, definiteness, number) for numbers that differ in genders and cases.
 * Static factory methods are offered for common combinations.
 *
 */
public class GermanMetaNumber extends GermanNounMeta implements TokenMetaNumber {


    /**
     * Named flag values that make constructor calls readable; createOrdinal negates IS_CARDINAL.
     */
    public static final boolean IS_CARDINAL = true;

    public static final boolean IS_QUANTIFYING_NUMBER = true;

    public static final boolean IS_NOT_QUANTIFYING_NUMBER = false;

    /**
     * Boxed, but every constructor here assigns both this and isQuantifyingNumber, so the unboxing
     * getters meet null only if a caller writes null into the public field.
     */
    public Boolean isCardinal;

    public Boolean isQuantifyingNumber;

    /**
     * Stays false unless the seven-, eight- or nine-parameter constructor sets it; createMeta
     * carries it over from the source instance.
     */
    public boolean isPreNumber;

    /**
     * Optional neighbouring words; each stays null when no constructor or factory supplies it.
     */
    public String previousWord = null;

    public String nextWord = null;



    public GermanMetaNumber() {
        this(IS_CARDINAL);
    }

    /**
     * Implicitly calls GermanNounMeta(), so the noun features are singular, masculine, nominative
     * and definite, and only the cardinal flag varies; the no-argument form above passes true.
     */
    public GermanMetaNumber(boolean cardinal) {
        isCardinal = cardinal;
        isQuantifyingNumber = IS_QUANTIFYING_NUMBER;
    }

    public GermanMetaNumber(boolean cardinal, boolean quantifyingNumber) {
        isCardinal = cardinal;
        isQuantifyingNumber = quantifyingNumber;
    }

    /**
     * Copies number, gender, case, definiteness, isPreNumber and previousWord from other, but not
     * nextWord, which stays null. The third argument is stored as isQuantifyingNumber exactly as
     * passed.
     */
    public static GermanMetaNumber createMeta(GermanMetaNumber other, boolean isCardinal, boolean isNotQuantifyingNumber) {
        return new GermanMetaNumber(isCardinal, other.gramNumber, other.gender, other.gramCase,
            other.definiteness, isNotQuantifyingNumber, other.isPreNumber, other.previousWord);
    }

    /**
     * Same as the overload above, but both neighbouring words come from the arguments rather than
     * from other.
     */
    public static GermanMetaNumber createMeta(GermanMetaNumber other, boolean isCardinal, boolean isNotQuantifyingNumber,
                                              String previousWord, String nextWord) {
        return new GermanMetaNumber(isCardinal, other.gramNumber, other.gender, other.gramCase,
            other.definiteness, isNotQuantifyingNumber, other.isPreNumber, previousWord, nextWord);
    }

    /**
     * An ordinal with the default noun features and the quantifying flag set to true.
     */
    public static GermanMetaNumber createOrdinal() {
        return new GermanMetaNumber(!IS_CARDINAL);
    }

    public String getPreviousWord() {
        return previousWord;
    }

    @Override
    public boolean isCardinal() {
        return isCardinal;
    }

    public boolean isPreNumber() {
        return isPreNumber;
    }

    public boolean isQuantifyingNumber() {
        return isQuantifyingNumber;
    }

    public String nextWord() {
        return nextWord;
    }

    /**
     * Delegates to GermanNounMeta, so only the four noun features appear, not the number flags or
     * neighbouring words.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public GermanMetaNumber(boolean isCardinal, GramNumberEuropean gramNumber, GenderEuropean gender, CaseGerman gramCase,
                            DefinitenessGerman definiteness, boolean isQuantifyingNumber, boolean isPreNumber) {
        super(gramNumber, gender, gramCase, definiteness);
        this.isCardinal = isCardinal;
        this.isQuantifyingNumber = isQuantifyingNumber;
        this.isPreNumber = isPreNumber;
    }

    public GermanMetaNumber(boolean isCardinal, GramNumberEuropean gramNumber, GenderEuropean gender, CaseGerman gramCase,
                            DefinitenessGerman definiteness,  boolean isQuantifyingNumber, boolean isPreNumber,
                            String previousWord) {
        super(gramNumber, gender, gramCase, definiteness);
        this.isCardinal = isCardinal;
        this.isQuantifyingNumber = isQuantifyingNumber;
        this.isPreNumber = isPreNumber;
        this.previousWord = previousWord;
    }

    public GermanMetaNumber(boolean isCardinal, GramNumberEuropean gramNumber, GenderEuropean gender, CaseGerman gramCase,
                            DefinitenessGerman definiteness,  boolean isQuantifyingNumber, boolean isPreNumber,
                            String previousWord, String nextWord) {
        super(gramNumber, gender, gramCase, definiteness);
        this.isCardinal = isCardinal;
        this.isQuantifyingNumber = isQuantifyingNumber;
        this.isPreNumber = isPreNumber;
        // A null argument leaves the field at its null initializer.
        if (previousWord != null) {
            this.previousWord = previousWord;
        }
        if (nextWord != null) {
            this.nextWord = nextWord;
        }
    }

    /**
     * The last flag is stored as isQuantifyingNumber; isPreNumber stays false.
     */
    public GermanMetaNumber(boolean isCardinal, GramNumberEuropean gramNumber, GenderEuropean gender, CaseGerman gramCase,
                            DefinitenessGerman definiteness, boolean beforeQuantifyingWord) {
        super(gramNumber, gender, gramCase, definiteness);
        this.isCardinal = isCardinal;
        this.isQuantifyingNumber = beforeQuantifyingWord;
    }

    public GermanMetaNumber(boolean isCardinal, GramNumberEuropean gramNumber, GenderEuropean gender, CaseGerman gramCase,
                            DefinitenessGerman definiteness) {
        this(isCardinal, gramNumber, gender, gramCase, definiteness, IS_QUANTIFYING_NUMBER);
    }

    public GermanMetaNumber(boolean isCardinal, GramNumberEuropean gramNumber, GenderEuropean gender, CaseGerman gramCase,
                            DefinitenessGerman definiteness, String previousWord) {
        this(isCardinal, gramNumber, gender, gramCase, definiteness);
        this.previousWord = previousWord;
    }

    /**
     * Omitting definiteness selects DEFINITE, and the chain then sets quantifying to true; for
     * example, (false, SINGULAR, MASCULINE, NOMINATIV) yields a definite, quantifying, singular
     * masculine nominative ordinal.
     */
    public GermanMetaNumber(boolean isCardinal, GramNumberEuropean gramNumber, GenderEuropean gender, CaseGerman gramCase) {
        this(isCardinal, gramNumber, gender, gramCase, DefinitenessGerman.DEFINITE);
    }

    public GermanMetaNumber(boolean isCardinal, GramNumberEuropean gramNumber, GenderEuropean gender, CaseGerman gramCase, String previousWord) {
        this(isCardinal, gramNumber, gender, gramCase);
        this.previousWord = previousWord;
    }

    public GermanMetaNumber(boolean isCardinal, GramNumberEuropean gramNumber, GenderEuropean gender, CaseGerman gramCase, String previousWord, String nextWord) {
        this(isCardinal, gramNumber, gender, gramCase);
        if (previousWord != null) {
            this.previousWord = previousWord;
        }
        if (nextWord != null) {
            this.nextWord = nextWord;
        }
    }

    /**
     * Fixes definiteness to DEFINITE while letting the caller choose the quantifying flag.
     */
    public GermanMetaNumber(boolean isCardinal, GramNumberEuropean gramNumber, GenderEuropean gender, CaseGerman gramCase,
                            boolean beforeQuantifyingWord) {
        this(isCardinal, gramNumber, gender, gramCase, DefinitenessGerman.DEFINITE, beforeQuantifyingWord);
    }
}
