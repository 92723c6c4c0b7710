package com.huawei.texttospeech.frontend.services.replacers.number.french.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french.FrenchContractionProcessor;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.french.FrenchNumberSequenceVerbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * This class contains the regexp for detecting the french cardinal numbers
 */
public class FrenchCardinalNumberPatternApplier extends AbstractPatternApplierWithMeta<FrenchMetaNumber> {
    /**
     * Group 1 is the optional preceding word with its trailing whitespace, group 3 the signed
     * digits; group 2 wraps group 1 and group 4 is the minus sign.
     */
    public static final int PREVIOUS_WORD_MATCHER_GROUP = 1;
    public static final int NUMBER_GROUP = 3;
    public static final int ENTITY_MATCHER_GROUP = 3;
    /**
     * A number whose value modulo 20 is 1 (e.g. 1, 21, 41, 61), or whose last two digits are 31 or
     * 51, ends in "un", which agrees in gender with the next word; all others keep the default gender.
     */
    public static final Long DIVIDER_TO_DETECT_RESIDUAL_ONE = 20L;
    public static final Long ONE = 1L;
    public static final GenderEuropean DEFAULT_GENDER = GenderEuropean.MASCULINE;
    /**
     * A positive number with more digits than FrenchNumberToWords.MAX_VALUE_PARSED is read digit by
     * digit.
     */
    public static final String TOO_LONG_NUMBER_REG = "\\d{16,}";

    public final FrenchVerbalizer verbalizer;
    public final LinguisticContextFetcher contextFetcher;
    public final FrenchGenderAnnotator genderAnnotator;
    public final FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer;
    public final FrenchContractionProcessor frenchContractionProcessor;
    public final String insideNumberSequenceMarker;

    /**
     * Constructor with verbalizer as param
     *
     * @param verbalizer:          the information class necessary for the parsing
     * @param contextFetcher:      an object that returns the word before and after a match
     * @param genderAnnotator:     the prepositional information necessary to return when detecting the gender
     * @param sequenceVerbalizer:  the verbalizer for digit sequences with leading zeros
     * @param numberSequenceMarker: the number separator from in a number sequence
     */
    public FrenchCardinalNumberPatternApplier(FrenchVerbalizer verbalizer,
                                              LinguisticContextFetcher contextFetcher,
                                              FrenchGenderAnnotator genderAnnotator,
                                              FrenchNumberSequenceVerbalizer sequenceVerbalizer,
                                              String numberSequenceMarker,
                                              FrenchContractionProcessor frenchContractionProcessor) {

        // The lookbehind and lookahead require a non-letter, non-digit character on both sides, so
        // digits glued to letters, such as "A12" or "12m", are not matched here.
        super(StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg()).append("0-9])")
            .append("(([").append(verbalizer.allCharactersReg()).append("]+\\s+)?)")
            .append("((-)?\\d+)").append("(?=[^").append(verbalizer.allCharactersReg()).append("0-9])")
            .toString(), NUMBER_GROUP);

        init(StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg()).append("0-9])")
            .append("(([").append(verbalizer.allCharactersReg()).append("]+\\s+)?)")
            .append("((-)?\\d+)").append("(?=[^").append(verbalizer.allCharactersReg()).append("0-9])")
            .toString(), ENTITY_MATCHER_GROUP);

        Objects.requireNonNull(verbalizer, "verbalizer should not be null");
        this.verbalizer = verbalizer;
        Objects.requireNonNull(contextFetcher, "contextFetcher should not be null");
        this.contextFetcher = contextFetcher;
        Objects.requireNonNull(genderAnnotator, "genderAnnotator should not be null");
        this.genderAnnotator = genderAnnotator;
        this.frenchNumberSequenceVerbalizer = sequenceVerbalizer;
        // The marker is trimmed because the context fetcher returns bare words, so a padded
        // separator would never compare equal.
        this.insideNumberSequenceMarker = numberSequenceMarker.trim();
        Objects.requireNonNull(frenchContractionProcessor, "frenchContractionProcessor should not be null");
        this.frenchContractionProcessor = frenchContractionProcessor;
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

        // The word after the number decides agreement; when it is missing or unknown, the
        // annotator default and then masculine are used.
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
        String entityMatching = matcher.group(this.entityGroup());
        String firstWordRightContext = contextFetcher.fetchRightContextWord(tokenizedText, matcher, ENTITY_MATCHER_GROUP, 1);
        String firstWordLeftContext = contextFetcher.fetchLeftContextWord(tokenizedText, matcher, ENTITY_MATCHER_GROUP, 1);
        // A leading zero, more digits than the number reader takes, or a sequence marker next to
        // the number means it is read digit by digit, so gender is ignored and the sequence form
        // of the meta is returned.
        if (entityMatching.startsWith("0") || entityMatching.matches(TOO_LONG_NUMBER_REG)
                || insideNumberSequenceMarker.toLowerCase(Locale.ENGLISH).equals(firstWordRightContext)
                || insideNumberSequenceMarker.toLowerCase(Locale.ENGLISH).equals(firstWordLeftContext)) {
            return new FrenchMetaNumber(GramNumberEuropean.SINGULAR, DEFAULT_GENDER, true, true, true, true, null, true);
        }

        // Long.parseLong fails on more than 19 digits; a leading minus is kept, and for -21 the
        // remainder is -1, so negative numbers keep the default gender.
        Long number = Long.parseLong(Objects.requireNonNull(matcher.group(entityGroup())));
        GenderEuropean actualGender = DEFAULT_GENDER;
        Long residual = number % DIVIDER_TO_DETECT_RESIDUAL_ONE;
        if (ONE.equals(residual) || (residual == 11L && (number % 100 == 31 || number % 100 == 51))) {
            actualGender = getContextGender(tokenizedText, matcher);
        }

        return new FrenchMetaNumber(GramNumberEuropean.SINGULAR, actualGender, true, true, false, true, firstWordRightContext);
    }

    /**
     * Extracts some contextual info and calls the verbalizer to replace the number entity with words
     *
     * @param matcher: the used matcher
     * @param number:  the number to replace
     * @return A string with the new verbalized text
     */
    @Override
    public String replace(final Matcher matcher,
                          FrenchMetaNumber number) {
        String entity = matcher.group(this.entityGroup());
        String verbalizedText = null;
        // Leading zeros such as "007" are read as a digit sequence so the zeros are spoken rather
        // than lost by numeric conversion; so is a number longer than the number reader takes.
        if (entity.startsWith("0") || entity.matches(TOO_LONG_NUMBER_REG)) {
            CommonNumberSequenceEntity sequenceEntity = CommonNumberSequenceEntity.createEntityFromString(entity, 1, EndOrBeginning.BEGINNING);
            verbalizedText = frenchNumberSequenceVerbalizer.verbalize(sequenceEntity, number);
        } else {
            verbalizedText = verbalizer.numberToWords().convert(Long.valueOf(entity), number);
        }

        String matchPreviousWord = matcher.group(PREVIOUS_WORD_MATCHER_GROUP);

        // Group 1 is optional and may be empty or null; the preceding word is re-emitted with the
        // number so contractions across the two can be applied.
        if (matchPreviousWord != null) {

            return frenchContractionProcessor.replace(new TokenizedText(StringHelper.concat3(matchPreviousWord, " ", verbalizedText))).text;
        }
        // The leading space keeps the verbalized number separate from the preceding character,
        // since the lookbehind excludes it from the match.
        return StringHelper.concat(" ", verbalizedText);
    }

}
