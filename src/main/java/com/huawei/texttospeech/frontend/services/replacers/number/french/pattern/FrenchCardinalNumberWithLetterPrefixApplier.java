package com.huawei.texttospeech.frontend.services.replacers.number.french.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.regex.Matcher;

/**
 * This class is engaged in detecting prefix with numbers
 */
public class FrenchCardinalNumberWithLetterPrefixApplier extends AbstractPatternApplierWithMeta<FrenchMetaNumber> {

    /**
     * Group 1 is exactly one ASCII letter directly before the digits in group 2, e.g. "A12".
     */
    public static final int PREFIX_GROUP = 1;
    public static final int NUMBER_GROUP = 2;
    public static final int ENTITY_MATCHER_GROUP = 2;
    public static final Long DIVIDER_TO_DETECT_RESIDUAL_ONE = 20L;
    public static final Long ONE = 1L;
    public static final GenderEuropean DEFAULT_GENDER = GenderEuropean.MASCULINE;

    public final FrenchVerbalizer verbalizer;
    public final LinguisticContextFetcher contextFetcher;
    public final FrenchGenderAnnotator genderAnnotator;

    /**
     * Constructor with verbalizer as param
     *
     * @param verbalizer:      the information class necessary for the parsing
     * @param contextFetcher:  an object that returns the word before and after a match
     * @param genderAnnotator: the prepositional information necessary to return when detecting the gender
     */
    public FrenchCardinalNumberWithLetterPrefixApplier(FrenchVerbalizer verbalizer,
                                                       LinguisticContextFetcher contextFetcher,
                                                       FrenchGenderAnnotator genderAnnotator) {
        // Both ends must border a non-letter, non-digit character, so only a single letter prefix
        // attached to a number matches, not longer words.
        super(StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg()).append("0-9])")
            .append("([A-Za-z])")
            .append("(\\d+)").append("(?=[^").append(verbalizer.allCharactersReg()).append("0-9])")
            .toString(), NUMBER_GROUP);

        init(StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg()).append("0-9])")
            .append("([A-Za-z])")
            .append("(\\d+)").append("(?=[^").append(verbalizer.allCharactersReg()).append("0-9])")
            .toString(), ENTITY_MATCHER_GROUP);

        this.verbalizer = verbalizer;
        this.contextFetcher = contextFetcher;
        this.genderAnnotator = genderAnnotator;
    }

    /**
     * Returns the gender of the number according to the right matching word
     *
     * @param tokenizedText: the object to be updated
     * @param matcher:       the used matcher
     * @return The FrenchGender of the number
     */
    public GenderEuropean getContextGender(TokenizedText tokenizedText,
                                           Matcher matcher) {
        String word = contextFetcher.fetchRightContextWord(tokenizedText, matcher, entityGroup(), 1);
        GenderEuropean gender = word != null ? genderAnnotator.getTag(word) : null;
        if (gender == null) {
            gender = genderAnnotator.getDefaultTag();
        }
        if (gender != null) {
            return gender;
        } else {
            return DEFAULT_GENDER;
        }
    }

    /**
     * Returns a meta coded class with the gender, number and precision of the number
     *
     * @param tokenizedText: the object to be updated
     * @param matcher:       the used matcher
     * @return The FrenchMetaNumber class containing this information
     */
    @Override
    public FrenchMetaNumber getContextMeta(TokenizedText tokenizedText,
                                           Matcher matcher) {
        // Only the trailing digits are parsed; the value is used solely for its remainder modulo 20.
        String digits = matcher.group(this.entityGroup());
        Long number = Long.valueOf(digits.length() > 18 ? digits.substring(digits.length() - 18) : digits);
        GenderEuropean actualGender = DEFAULT_GENDER;
        String right = contextFetcher.fetchRightContextWord(tokenizedText, matcher, ENTITY_MATCHER_GROUP, 1);
        // As with plain cardinals, only values whose remainder modulo 20 is 1 (1, 21, 41) take
        // their gender from the next word.
        Long residual = number % DIVIDER_TO_DETECT_RESIDUAL_ONE;
        if (ONE.equals(residual)) {
            actualGender = getContextGender(tokenizedText, matcher);
        }

        // The leading-zero flag is passed through so later verbalization can read "A007" digit by
        // digit.
        return new FrenchMetaNumber(GramNumberEuropean.SINGULAR, actualGender, true, true, matcher.group(NUMBER_GROUP).startsWith("0"), true, right);
    }

    /**
     * Separates the letter prefix from the number with a space
     *
     * @param matcher: the used matcher
     * @param number:  the number to replace
     * @return A string with the prefix and the number separated
     */
    @Override
    public String replace(final Matcher matcher,
                          FrenchMetaNumber number) {
        String entity = matcher.group(this.entityGroup());
        String matchPrefix = matcher.group(PREFIX_GROUP);

        // Only a space is inserted, e.g. "A12" becomes "A 12"; the number itself is left for the
        // cardinal applier that runs after this one.
        return StringHelper.concat3(matchPrefix, " ", entity);

    }

}
