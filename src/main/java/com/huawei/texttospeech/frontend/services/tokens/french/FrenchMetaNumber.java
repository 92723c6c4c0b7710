package com.huawei.texttospeech.frontend.services.tokens.french;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.SpellNumberMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

/**
 * Class to hold information (gender, Number) for cardinals or ordinals that differ in genders and Numbers for French.
 * Static factory methods are offered for the common cardinal and ordinal combinations.
 *
 */
public class FrenchMetaNumber extends FrenchNounMeta implements SpellNumberMeta, TokenMetaNumber {
    /**
     * Set when the number ends with a word that can take an agreement ending, as in vingt becoming
     * quatre-vingts.
     */
    public boolean endsWith;
    public boolean spellOutOne;
    public boolean spellOutZero;
    public boolean isCardinal;
    public String nextWord;
    /**
     * Defaults to false; only the eight-argument constructor and withIsStandAlone set it.
     */
    public boolean isStandaloneNumber = false;

    /**
     * Masculine singular cardinal that spells out both zero and one, through the two-argument
     * constructor.
     */
    public FrenchMetaNumber() {
        this(GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE);
    }

    /*
    Be careful with this function because it excludes necessarily zero
    */
    public static FrenchMetaNumber createCardinalNoSpellOutZero() {
        // Arguments: endsWith false, spellOutOne true, spellOutZero false, cardinal.
        return new FrenchMetaNumber(GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE, false, true, false, true);
    }

    public static FrenchMetaNumber createCardinalNonStandaloneWithNextWord(String nextWord) {
        // Spells out zero and one and sets endsWith, but is marked as not standalone because a
        // word follows.
        return new FrenchMetaNumber(GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE, true, true,
                true, true, nextWord, false);
    }

    /**
     * Copies every field of the argument but forces cardinal and standalone to true, so an ordinal
     * passed in comes back as a cardinal.
     */
    public static FrenchMetaNumber createCardinalStandalone(FrenchMetaNumber frenchMetaNumber) {
        return new FrenchMetaNumber(frenchMetaNumber.getNumber(), frenchMetaNumber.gender(), frenchMetaNumber.endsWith(),
            frenchMetaNumber.spellOutOne, frenchMetaNumber.spellOutZero, true, frenchMetaNumber.getNextWord(), true);
    }

    public static FrenchMetaNumber createCardinalStandaloneNoNextWord() {
        // Standalone cardinal with nextWord left null.
        return createCardinalStandaloneWithNextWord(null);
    }

    public static FrenchMetaNumber createCardinalStandaloneWithNextWord(String nextWord) {
        return new FrenchMetaNumber(GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE, true, true,
                true, true, nextWord, true);
    }

    public static FrenchMetaNumber createOrdinal() {
        // Ordinals get spellOutOne true, while endsWith and spellOutZero are false.
        return new FrenchMetaNumber(GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE, false, true,
                false, false);
    }

    public boolean endsWith() {
        return endsWith;
    }

    public String getNextWord() {
        return nextWord;
    }

    @Override
    public boolean isCardinal() {
        return isCardinal;
    }

    public boolean isStandaloneNumber() {
        return isStandaloneNumber;
    }

    @Override
    public boolean spellOutOne() {
        return spellOutOne;
    }

    @Override
    public boolean spellOutZero() {
        return spellOutZero;
    }

    /**
     * Returns a changed copy and leaves this instance untouched; nextWord is not carried over by
     * the copy constructor.
     */
    public FrenchMetaNumber withIsStandAlone(boolean isStandAlone) {
        FrenchMetaNumber that = new FrenchMetaNumber(this);
        that.isStandaloneNumber = isStandAlone;
        return that;
    }

    /**
     * Returns a changed copy; as with withIsStandAlone, nextWord and isStandaloneNumber are reset
     * in the copy.
     */
    public FrenchMetaNumber withSpellOutZero(boolean spellOutZero) {
        FrenchMetaNumber that = new FrenchMetaNumber(this);
        that.spellOutZero = spellOutZero;
        return that;
    }

    /**
     * Copies only number, gender, endsWith, spellOutOne, spellOutZero and cardinality; nextWord
     * becomes null and isStandaloneNumber false.
     */
    public FrenchMetaNumber(FrenchMetaNumber copy) {
        this(copy.getNumber(), copy.gender(), copy.endsWith, copy.spellOutOne, copy.spellOutZero, copy.isCardinal);
    }

    public static FrenchMetaNumber createOrdinal(GramNumberEuropean gramNumber, GenderEuropean gender) {
        return new FrenchMetaNumber(gramNumber, gender, false, true, false, false);
    }

    /**
     * Same copy as above but replaces endsWith; nextWord and standalone status are dropped.
     */
    public FrenchMetaNumber(FrenchMetaNumber copy, boolean endsWith) {
        this(copy.getNumber(), copy.gender(), endsWith, copy.spellOutOne, copy.spellOutZero, copy.isCardinal);
    }

    /**
     * Masculine cardinal of the given number that does not spell out zero.
     */
    public FrenchMetaNumber(GramNumberEuropean gramNumber) {
        this(gramNumber, GenderEuropean.MASCULINE, false, true, false, true);
    }

    /**
     * Creates a cardinal that spells out one and zero and does not set endsWith.
     *
     * @param iGramNumber grammatical number, Singular or Plural
     * @param iGender grammatical gender
     */
    public FrenchMetaNumber(GramNumberEuropean iGramNumber, GenderEuropean iGender) {
        this(iGramNumber, iGender, false, true, true, true);
    }

    /**
     * Jackson entry point; valueOf throws IllegalArgumentException for a name that is not an enum
     * constant and NullPointerException for a missing property.
     */
    @JsonCreator
    public FrenchMetaNumber(@JsonProperty("gender") String gender, @JsonProperty("gramnumber") String number) {
        this(GramNumberEuropean.valueOf(number), GenderEuropean.valueOf(gender));
    }

    /**
     * @param iGramNumber grammatical number, Singular or Plural
     * @param iGender grammatical gender
     * @param endsWith does the number end with a french word (vingt -> quatre-vingts)
     * @param spellOutOne whether one is spelled out
     * @param spellOutZero whether zero is spelled out
     * @param isCardinal whether the number is a cardinal rather than an ordinal
     */
    public FrenchMetaNumber(GramNumberEuropean iGramNumber,  GenderEuropean iGender, boolean endsWith, boolean spellOutOne,
                            boolean spellOutZero, boolean isCardinal) {
        super(iGramNumber, iGender);
        this.endsWith = endsWith;
        this.spellOutOne = spellOutOne;
        this.spellOutZero = spellOutZero;
        this.isCardinal = isCardinal;
    }

    /**
     * @param iGramNumber grammatical number, Singular or Plural
     * @param iGender grammatical gender
     * @param endsWith does the number end with a french word (vingt -> quatre-vingts)
     * @param spellOutOne whether one is spelled out
     * @param spellOutZero whether zero is spelled out
     * @param isCardinal whether the number is a cardinal rather than an ordinal
     * @param nextWord  word that follows the number
     */
    public FrenchMetaNumber(GramNumberEuropean iGramNumber,  GenderEuropean iGender, boolean endsWith, boolean spellOutOne,
                            boolean spellOutZero, boolean isCardinal, String nextWord) {
        // Does not set isStandaloneNumber, so it keeps the field default of false.
        super(iGramNumber, iGender);
        this.endsWith = endsWith;
        this.spellOutOne = spellOutOne;
        this.spellOutZero = spellOutZero;
        this.isCardinal = isCardinal;
        this.nextWord = nextWord;
    }

    /**
     * @param iGramNumber grammatical number, Singular or Plural
     * @param iGender grammatical gender
     * @param endsWith does the number end with a french word (vingt -> quatre-vingts)
     * @param spellOutOne whether one is spelled out
     * @param spellOutZero whether zero is spelled out
     * @param isCardinal whether the number is a cardinal rather than an ordinal
     * @param nextWord  word that follows the number
     * @param isStandaloneNumber the number is valid without a next or previous word
     */
    public FrenchMetaNumber(GramNumberEuropean iGramNumber,  GenderEuropean iGender, boolean endsWith, boolean spellOutOne,
                            boolean spellOutZero, boolean isCardinal, String nextWord, boolean isStandaloneNumber) {
        // Delegates first so that isStandaloneNumber is the only field set here.
        this(iGramNumber, iGender, endsWith, spellOutOne, spellOutZero, isCardinal, nextWord);
        this.isStandaloneNumber = isStandaloneNumber;
    }

}
