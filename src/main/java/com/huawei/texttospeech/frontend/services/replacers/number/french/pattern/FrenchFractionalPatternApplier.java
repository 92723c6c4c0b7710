/*
 * Reads a fraction such as 3/4 as French words; it may be signed, have decimal parts on either
 * side and have a word before it. getContextMeta looks at the surrounding text: the word before
 * the numerator decides whether the numerator is cardinal, and the word after the denominator is
 * stored as the next word. For a denominator of 2, that next word also sets the gender. replace
 * picks one of three forms from the next word and the digits: a standalone fraction built from
 * composed number entities, a dedicated denominator word for 2, 3 and 4, or both sides spelled
 * with number-to-words, adding "de" before a following word. A minus sign adds "moins", and a
 * captured preceding word goes through the contraction processor together with the result.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.french.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.hms.mlkit.tts.core.StringUtils2;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.grammar.french.FrenchInflector;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french.FrenchContractionProcessor;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.french.FrenchComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.fractional.french.FrenchStandAloneFractionalNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.french.FrenchNumberSequenceVerbalizer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * FrenchFractionalPatternApplier is an entity applier for fractional numbers.
 */
public class FrenchFractionalPatternApplier extends AbstractPatternApplierWithMeta<FrenchMetaNumber> {

    /**
     * Defaults used by getContextMeta: the numerator stays cardinal when no word precedes it, and
     * the denominator flag is always passed as false.
     */
    public static final boolean IS_CARDINAL_NUMERATOR = true;
    public static final boolean IS_CARDINAL_DENOMINATOR = false;
    public static final GenderEuropean DEFAULT_GENDER = GenderEuropean.MASCULINE;
    /**
     * Matches exactly "un" or "une". getContextMeta lowercases the preceding word first, so "Une"
     * also matches and marks the numerator as not cardinal.
     */
    public static final Pattern INDEFINITE_ARTICLE_REGEX = Pattern.compile("^une?$");
    public static final String DE = "de";
    public static final String HALF_WORD_MASCULINE = "demi";
    public static final String MINUS_WORD = "moins";
    /**
     * Maps denominators 2, 3 and 4 to their own words; replace uses the map's keys to decide
     * whether getSmallFractionVerbalization applies. The SPECIAL_DENOMINATOR_* keys are
     * compile-time constants, so their values are already set in this initializer although they
     * are declared further down. Non-constant initializers would make the keys read as 0 here.
     */
    public static final HashMap<Long, String> SPECIAL_FRACTIONS = new HashMap<Long, String>() {
        public static final long serialVersionUID = -5262685747948377261L;

        {
            put(SPECIAL_DENOMINATOR_HALF, HALF_WORD_MASCULINE);
            put(SPECIAL_DENOMINATOR_THIRD, "tiers");
            put(SPECIAL_DENOMINATOR_FOURTH, "quart");
        }
    };
    /**
     * Group numbers count the capturing groups of the constructor's pattern in order. 2 is the
     * preceding word, 4 the minus sign, 5 the unsigned numerator, 6 its integer digits, 7 its
     * separator-plus-decimals part and 9 those decimals. Groups 10 to 14 repeat this layout for
     * the denominator. The entity group is the numerator's integer digits.
     */
    public static final int ENTITY_MATCHER_GROUP = 6;
    public static final int NUMERATOR_GROUP = 5;
    public static final int DENOMINATOR_GROUP = 10;
    public static final boolean SPELL_OUT_ZERO = false;
    public static final int ARTICLE_OFFSET = 1;
    public static final int NEXT_WORD_OFFSET = 1;
    public static final int PREVIOUS_WORD_MATCHER_GROUP = 2;
    public static final boolean SPELL_OUT_ONE = true;
    public static final int SIGN_GROUP = 4;
    public static final int NUMERATOR_INTEGER_GROUP = 6;
    public static final int NUMERATOR_FRACTIONAL_PART_GROUP = 7;
    public static final int NUMERATOR_FRACTIONAL_NUMBER_GROUP = 9;
    public static final int DENOMINATOR_INTEGER_GROUP = 11;
    public static final int DENOMINATOR_FRACTIONAL_PART_GROUP = 12;
    public static final int DENOMINATOR_FRACTIONAL_NUMBER_GROUP = 14;
    public static final boolean ENDS_WITH = true;
    public static final long SPECIAL_DENOMINATOR_HALF = 2L;
    public static final long SPECIAL_DENOMINATOR_THIRD = 3L;
    public static final long SPECIAL_DENOMINATOR_FOURTH = 4L;
    public final LinguisticContextFetcher contextFetcher;
    public final FrenchVerbalizer verbalizer;
    public final FrenchInflector inflector;
    public final FrenchGenderAnnotator genderAnnotator;
    public final FrenchContractionProcessor frenchContractionProcessor;
    public final FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer;

    /**
     * FrenchFractionalPatternApplier.
     *
     * @param verbalizer         FrenchVerbalizer
     * @param contextFetcher     Fetcher
     * @param inflector          Inflector
     * @param genderAnnotator    {@link FrenchGenderAnnotator}
     */
    public FrenchFractionalPatternApplier(final FrenchVerbalizer verbalizer, final LinguisticContextFetcher contextFetcher,
                                          final FrenchInflector inflector,
                                          final FrenchGenderAnnotator genderAnnotator,
                                          final FrenchContractionProcessor frenchContractionProcessor,
                                          final FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer) {
        // The same pattern string goes to the base constructor and to init, so a change to the
        // pattern has to be made in both. Whitespace around the slash is optional, so "3 / 4" and
        // "3/4" both match, and each side may carry a decimal part after the separator.
        super(String.format(Locale.ENGLISH, "%s(([" + verbalizer.allCharactersReg() + "]+\\s+)?)((-)?((\\d+)((" + verbalizer
                        .floatingPointSymbolReg() + "(\\d+))?)))\\s?\\/\\s?((\\d+)((" + verbalizer.floatingPointSymbolReg()
                        + "(\\d+))?))%s", verbalizer.standardPatternStart(),
                verbalizer.standardPatternEnd()), ENTITY_MATCHER_GROUP);
        init(String.format(Locale.ENGLISH, "%s(([" + verbalizer.allCharactersReg() + "]+\\s+)?)((-)?((\\d+)((" + verbalizer
                        .floatingPointSymbolReg() + "(\\d+))?)))\\s?\\/\\s?((\\d+)((" + verbalizer.floatingPointSymbolReg()
                        + "(\\d+))?))%s", verbalizer.standardPatternStart(),
                verbalizer.standardPatternEnd()), ENTITY_MATCHER_GROUP);
        this.verbalizer = verbalizer;
        Objects.requireNonNull(contextFetcher, "contextFetcher should not be null");
        this.contextFetcher = contextFetcher;
        Objects.requireNonNull(inflector, "inflector should not be null");
        this.inflector = inflector;
        Objects.requireNonNull(inflector, "genderAnnotator should not be null");
        this.genderAnnotator = genderAnnotator;
        Objects.requireNonNull(frenchContractionProcessor, "frenchContractionProcessor should not be null");
        this.frenchContractionProcessor = frenchContractionProcessor;
        Objects.requireNonNull(frenchNumberSequenceVerbalizer, "frenchNumberSequenceVerbalizer should not be null");
        this.frenchNumberSequenceVerbalizer = frenchNumberSequenceVerbalizer;
    }

    /**
     * Builds "<numerator words> <denominator word>"; the denominator must be a key of
     * SPECIAL_FRACTIONS. The numerator is spelled with the caller's meta. The denominator word is
     * inflected with a meta whose grammatical number comes from the numerator, so for 3/4 "quart"
     * is inflected for three. "demi" for 2 is used as it is, without inflection.
     */
    private String getSmallFractionVerbalization(final long numerator, final long denominator,
                                                 final FrenchMetaNumber postProcessingMeta) {
        StringBuilder value = new StringBuilder();
        String denominatorWord = SPECIAL_FRACTIONS.get(denominator);
        GramNumberEuropean gramCatForDenominatorWord = GramNumberEuropean.fromInteger(numerator);
        FrenchMetaNumber denominatorMetaNumber = new FrenchMetaNumber(gramCatForDenominatorWord, DEFAULT_GENDER, true,
                true, false, false, null);
        String numeratorInWords = verbalizer.numberToWords().convert(numerator, postProcessingMeta);
        String inflectedForm = SPECIAL_DENOMINATOR_HALF != denominator
                ? this.inflector.getInflectedForm(denominatorWord, denominatorMetaNumber) : denominatorWord;
        return value.append(numeratorInWords).append(' ').append(inflectedForm).toString();
    }

    /**
     * Verbalizes each side as a composed number, integer digits plus optional decimal digits, and
     * lets FrenchStandAloneFractionalNumberEntity combine the two. A null fractional part means
     * that side had no decimals.
     */
    private String getStandaloneFractionVerbalization(final String integerPart, final String fractionalPart,
                                                      final String denominatorIntegerPart,
                                      final String denominatorIFractionalPart, final FrenchMetaNumber postMeta) {

        FrenchComposedNumberEntity numerator = new FrenchComposedNumberEntity(integerPart, fractionalPart,
                this.verbalizer, frenchNumberSequenceVerbalizer);
        FrenchComposedNumberEntity denominator = new FrenchComposedNumberEntity(denominatorIntegerPart,
                denominatorIFractionalPart, this.verbalizer, frenchNumberSequenceVerbalizer);
        FrenchStandAloneFractionalNumberEntity fractionalNumberEntity =
                new FrenchStandAloneFractionalNumberEntity(numerator, denominator);
        return fractionalNumberEntity.verbalize(postMeta);
    }

    /**
     * True only for a non-standalone fraction whose denominator is not 2 and whose next word
     * exists, is not "de" and does not begin with "d'". So 5/8 litre gains " de", while a half or
     * a next word starting with d' does not.
     */
    private boolean isDeNeeded(String nextWord, long denominator, boolean isStandalone) {
        return !isStandalone && SPECIAL_DENOMINATOR_HALF != denominator
                && nextWord != null && !nextWord.startsWith("d\'") && !DE.equals(nextWord);
    }

    /**
     * A fraction counts as standalone when no word follows or the following word has no ASCII
     * letter, such as a digit string or a symbol. A word made only of accented letters, such as
     * "à", also counts as having no letter.
     */
    private boolean isStandaloneFraction(final String nextWord) {
        return nextWord == null || !nextWord.matches(".*[a-zA-Z]+.*");
    }

    @Override
    public FrenchMetaNumber getContextMeta(final TokenizedText input, final Matcher m) {
        // Despite its name, this reads group 6, the numerator's integer digits, so the grammatical
        // number comes from the numerator. denominatorValue below holds the denominator's integer
        // digits from group 11. Digit strings beyond the long range throw NumberFormatException
        // here.
        Long denominator = Long.valueOf(Objects.requireNonNull(m.group(NUMERATOR_GROUP + 1)));
        long denominatorValue = Long.parseLong(Objects.requireNonNull(m.group(DENOMINATOR_GROUP + 1)));
        GramNumberEuropean gramCatForNumber = GramNumberEuropean.fromInteger(denominator);
        String nextWord = contextFetcher.fetchRightContextWord(input, m, DENOMINATOR_GROUP, NEXT_WORD_OFFSET);
        m.group(entityGroup());
        String previousWord = contextFetcher.fetchLeftContextWord(input, m, entityGroup(), ARTICLE_OFFSET);
        boolean isNumeratorCardinal;
        // Only the indefinite articles un and une, in any letter case, switch the numerator away
        // from cardinal; any other preceding word, or none, keeps it cardinal.
        if (previousWord == null) {
            isNumeratorCardinal = IS_CARDINAL_NUMERATOR;
        } else {
            isNumeratorCardinal = !INDEFINITE_ARTICLE_REGEX.matcher(previousWord.toLowerCase(Locale.ENGLISH)).matches();
        }
        GenderEuropean genderEuropean;
        // Gender varies only for halves, where it follows the word after the fraction and falls
        // back to masculine when the annotator returns no tag. Every other denominator uses
        // DEFAULT_GENDER.
        if (SPECIAL_DENOMINATOR_HALF == denominatorValue) {
            GenderEuropean postposed = genderAnnotator.getTag(nextWord);
            genderEuropean = postposed != null ? postposed : GenderEuropean.MASCULINE;
        } else {
            genderEuropean = DEFAULT_GENDER;
        }
        // replace reads nextWord back from this meta, so it relies on a meta built here.
        return new FrenchMetaNumber(gramCatForNumber, genderEuropean,
                SPELL_OUT_ONE, isNumeratorCardinal, IS_CARDINAL_DENOMINATOR, ENDS_WITH, nextWord);
    }

    @Override
    public String replace(final Matcher m, final FrenchMetaNumber postMeta) {
        String sign = m.group(SIGN_GROUP);
        String numeratorString = m.group(NUMERATOR_GROUP);
        String denominatorString = m.group(DENOMINATOR_GROUP);
        // A missing side, or a side that starts with zero such as 0/5 or 3/05, returns the whole
        // match unchanged, including any captured preceding word.
        if (numeratorString == null || denominatorString == null ||
                numeratorString.startsWith("0") || denominatorString.startsWith("0")) {
            return m.group(0);
        }
        String nextWord = postMeta.getNextWord();
        boolean isFirstFloatingPointNull = StringUtils2.isEmpty(m.group(NUMERATOR_FRACTIONAL_PART_GROUP));
        boolean isSecondFloatingPointNull = StringUtils2.isEmpty(m.group(DENOMINATOR_FRACTIONAL_PART_GROUP));
        // A decimal part on either side forces the standalone form even when a word follows. The
        // other branch parses groups 5 and 10 as plain longs, which only works when neither side
        // has decimals.
        boolean isStandalone = isStandaloneFraction(nextWord) || (!isFirstFloatingPointNull || !isSecondFloatingPointNull);
        String resultWithMoins;
        String result;
        String deWord = "";
        if (isStandalone) {
            String firstIntegerPart = m.group(NUMERATOR_INTEGER_GROUP);
            String secondIntegerPart = m.group(DENOMINATOR_INTEGER_GROUP);
            // Groups 9 and 14 hold the decimal digits without the separator; null is passed for a
            // side that has none.
            String firstFloatingPointPartToUse = !isFirstFloatingPointNull ? m.group(NUMERATOR_FRACTIONAL_NUMBER_GROUP) : null;
            String secondFloatingPointPartToUse = !isSecondFloatingPointNull ?
                    m.group(DENOMINATOR_FRACTIONAL_NUMBER_GROUP) : null;
            resultWithMoins = getStandaloneFractionVerbalization(firstIntegerPart, firstFloatingPointPartToUse,
                    secondIntegerPart, secondFloatingPointPartToUse, postMeta);
        } else {
            // Both sides are whole numbers here, so the unsigned groups parse directly; values
            // beyond the long range throw NumberFormatException.
            long numerator = Long.parseLong(m.group(NUMERATOR_GROUP));
            long  denominator = Long.parseLong(m.group(DENOMINATOR_GROUP));
            // Denominators 2, 3 and 4 take their own words. Any other denominator is spelled as a
            // number with a meta whose grammatical number follows the numerator. That meta passes
            // false in the two positions where getContextMeta passes IS_CARDINAL_DENOMINATOR and
            // ENDS_WITH. For 5/8 litres this gives the numerator words, a space and the
            // denominator words.
            if (SPECIAL_FRACTIONS.containsKey(denominator)) {
                resultWithMoins = getSmallFractionVerbalization(numerator, denominator, postMeta);
            } else {
                GramNumberEuropean gramCatForNumber = GramNumberEuropean.fromInteger(numerator);
                FrenchMetaNumber frenchMetaNumber = new FrenchMetaNumber(gramCatForNumber, DEFAULT_GENDER, true, true,
                        false, false);
                String numeratorInWords = verbalizer.numberToWords().convert(numerator, postMeta);
                String denominatorWord = verbalizer.numberToWords().convert(denominator, frenchMetaNumber);
                resultWithMoins = StringHelper.concat3(numeratorInWords, " ", denominatorWord);
            }
            // Only this branch can add " de"; a standalone result never carries it.
            deWord = isDeNeeded(nextWord, denominator, isStandalone) ? " de" : "";
        }
        // The result starts with a space, and a sign puts " moins" in front of it. So -3/4 litres
        // yields moins, the numerator, the quarter word and de.
        result = StringHelper.concat3(" ", resultWithMoins, deWord);
        if (sign != null) {
            result = StringHelper.concat(" moins", result);
        }
        String precededWord = m.group(PREVIOUS_WORD_MATCHER_GROUP);
        // The preceding word and the result go through the contraction processor together, and the
        // processed text replaces the result, so the returned string includes that word.
        if (precededWord != null) {
            String wordAndFloat = StringHelper.concat3(precededWord, " ", result);
            TokenizedText tempText = new TokenizedText(wordAndFloat);
            String out = this.frenchContractionProcessor.replace(tempText).text;
            result =  out;
        }
        return result;
    }
}
