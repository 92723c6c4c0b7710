/*
 * Shared base for German number appliers that derive the grammatical meta of a matched number from
 * the words around it. getContextMeta parses the matched group as a BigInteger and asks
 * getContextGender for a gender only when the value equals one. It sets the quantifying flag
 * through inferIsQuantifyingNumberFromContext and checks with hasPreviousNumber whether the word
 * to the left is all digits. Number, case and definiteness are always singular, nominative and
 * definite. Every word lookup goes through the fetcher at one word's distance from the entity
 * group, and subclasses supply replace, which receives the match together with this meta.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.math.BigInteger;
import java.util.Objects;
import java.util.regex.Matcher;

public abstract class GermanPatternApplierWithMeta
        extends AbstractPatternApplierWithMeta<GermanMetaNumber> {

    /**
     * Distance used for both left and right word lookups, meaning the word directly next to the
     * match.
     */
    public static final int CONTEXT_OFFSET = 1;

    /**
     * Compared with equals, so only the exact lower-case 'ist' right after the number makes it
     * non-quantifying.
     */
    public static final String GERMAN_TO_BE_SINGULAR_INFLECTED_FORM = "ist";

    public static final Long NUMBER_ONE = 1L;

    public static final GenderEuropean DEFAULT_GENDER = GenderEuropean.NEUTER;

    public final LinguisticContextFetcher contextFetcher;

    public final GermanGenderAnnotator genderAnnotator;

    public final GermanVerbalizer verbalizer;

    public GermanPatternApplierWithMeta(
            final GermanVerbalizer verbalizer,
            final String pattern,
            final int entityOuterGroupIndex,
            final LinguisticContextFetcher contextFetcher,
            final GermanGenderAnnotator annotator
    ) {
        super(pattern, entityOuterGroupIndex);
        init(pattern, entityOuterGroupIndex);

        // Each dependency is checked and throws a NullPointerException naming it, so a missing one
        // fails at construction instead of on the first match.
        Objects.requireNonNull(contextFetcher, "contextFetcher should not be null");
        this.contextFetcher = contextFetcher;

        Objects.requireNonNull(annotator, "genderAnnotator should not be null");
        this.genderAnnotator = annotator;

        Objects.requireNonNull(verbalizer, "verbalizer should not be null");
        this.verbalizer = verbalizer;
    }

    /**
     * For a slash form such as "1 / 2" only the part before the first slash is used, so this gives
     * 1; input that is not a number throws NumberFormatException. Any number of digits is taken.
     */
    private BigInteger getIntValueFromMatchGroup(String digitGroup) {
        if (digitGroup.contains("/")) {
            return new BigInteger(digitGroup.split("/")[0].trim());
        } else {
            return new BigInteger(digitGroup);
        }
    }

    /**
     * Returns true only when the word just left of the entity is a run of ASCII digits, such as
     * '12'; a null word or a word like '12a' gives false.
     */
    private boolean hasPreviousNumber(TokenizedText text, Matcher matcher) {
        String word = contextFetcher.fetchLeftContextWord(text, matcher, entityGroup(), CONTEXT_OFFSET);
        return word != null && word.matches("\\d+");
    }

    /**
     * Falls back in three steps: first the annotator's tag for the next word, then the annotator's
     * default tag when there is no next word or its tag is null, and finally NEUTER when that
     * default is also null.
     */
    public GenderEuropean getContextGender(TokenizedText text, Matcher matcher) {
        String currentRightWord = contextFetcher.fetchRightContextWord(text, matcher, entityGroup(), CONTEXT_OFFSET);

        GenderEuropean firstPriorityGender = null;

        if (null != currentRightWord) {
            firstPriorityGender = genderAnnotator.getTag(currentRightWord);
        }

        if (firstPriorityGender == null) {
            final GenderEuropean municipalityGender = genderAnnotator.getDefaultTag();
            firstPriorityGender = municipalityGender;
        }

        return null != firstPriorityGender ? firstPriorityGender : DEFAULT_GENDER;
    }

    /**
     * For '3 ist' this returns false at once; otherwise the raw right context, after optional
     * whitespace, must start with at least one character from the verbalizer's character class, so
     * an empty or whitespace-only context gives false.
     */
    public boolean inferIsQuantifyingNumberFromContext(TokenizedText text, Matcher matcher) {
        String rightContextWord = contextFetcher.fetchRightContextWord(text, matcher, entityGroup(), CONTEXT_OFFSET);
        if (GERMAN_TO_BE_SINGULAR_INFLECTED_FORM.equals(rightContextWord)) {
            return false;
        } else {
            String unverbalizedText = contextFetcher.fetchRightContext(text, matcher, entityGroup());
            return unverbalizedText.matches(
                    "\\s*[" + verbalizer.allCharactersReg() + "]" + "+.*");
        }
    }

    @Override
    public GermanMetaNumber getContextMeta(TokenizedText text, Matcher matcher) {
        String numberGroup = matcher.group(entityGroup());

        // A BigInteger, so long digit runs cannot overflow; a group that is not a number makes
        // this method throw NumberFormatException.
        BigInteger intValue = getIntValueFromMatchGroup(numberGroup);

        // only the number one takes the gender of the following word
        GenderEuropean gender = DEFAULT_GENDER;
        // '1', '01' and '1 / 2' all parse to one and take the context gender, while '21' or '2 /
        // 3' keep NEUTER.
        if (BigInteger.valueOf(NUMBER_ONE).equals(intValue)) {
            gender = getContextGender(text, matcher);
        }

        GramNumberEuropean gramNumber = GramNumberEuropean.SINGULAR;
        CaseGerman grammaticalCase = CaseGerman.NOMINATIV;
        DefinitenessGerman definiteness = DefinitenessGerman.DEFINITE;
        boolean quantifyingNumber = inferIsQuantifyingNumberFromContext(text, matcher);
        // Both context checks run for every match, whatever its value.
        boolean precededByAnotherDigit = hasPreviousNumber(text, matcher);

        return new GermanMetaNumber(true, gramNumber, gender,
                grammaticalCase, definiteness, quantifyingNumber, precededByAnotherDigit);
    }

    /**
     * Subclasses build the replacement text from the match and the meta computed above.
     */
    @Override
    public abstract String replace(Matcher match, GermanMetaNumber meta);

}
