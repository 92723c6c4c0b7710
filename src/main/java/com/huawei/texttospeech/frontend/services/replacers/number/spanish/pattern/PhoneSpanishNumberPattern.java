/*
 * Reads numbers that begin, after an optional "+", with a key of the context's phone dictionary.
 * It splits them into a country code and the rest. The dictionary maps each code to a minimum and
 * maximum length for the remaining digits. The first code length from 1 to 3 that is a key and
 * whose remainder fits that range is used. Input that is too short or that no code fits is
 * returned as matched.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.spanish.SpanishNumberSequenceVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * The type Phone spanish number pattern.
 *
 */
public class PhoneSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {
    /**
     * Counts digits left after spaces, brackets and hyphens are removed, with a leading "+" still
     * included.
     */
    public static final int MIN_PHONE_NUMBER_LENGTH = 6;
    public static final int MIN_CODE_NUMBER_LENGTH = 1;
    public static final int MAX_CODE_NUMBER_LENGTH = 3;
    /**
     * Used both as the whole-match group index and as the list index of the minimum remaining
     * length.
     */
    public static final int MIN_LENGTH_ID = 0;
    /**
     * Used both as the list index of the maximum remaining length and as the offset that drops a
     * leading "+".
     */
    public static final int MAX_LENGTH_ID = 1;
    public static final String PHONE_NUMBER_PUNCTUATION_REG = "[()\\-]";
    public static final SpanishMetaNumber DEFAULT_META = new SpanishMetaNumber(true, GenderEuropean.NEUTER);

    /**
     * Static, so every instance shares the dictionary assigned by the most recently constructed
     * one.
     */
    public static Map<String, List<Integer>> mCountryPrefixesMap;
    public final SpanishNumberSequenceVerbalizer sequenceVerbalizer;

    /**
     * Instantiates new Phone spanish number pattern.
     *
     * @param spanishVerbalizer             the spanish verbalizer
     * @param spanishNumberSequenceVerbalizer the spanish number sequence verbalizer
     */
    public PhoneSpanishNumberPattern(SpanishVerbalizer spanishVerbalizer,
                                     SpanishNumberSequenceVerbalizer spanishNumberSequenceVerbalizer) {
        super(spanishVerbalizer);
        // The dictionary keys are joined into a regex alternation after an optional "+" and a word
        // boundary. At least three more digits, pluses, spaces, hyphens or brackets must follow.
        init(StringHelper.newBuilder("\\+?\\b(")
            .append(StringUtils.join("|", spanishVerbalizer.context().phoneDict().keySet()))
            .append(")[\\d+\\s\\-()]{2,}[\\d+\\-()]")
            .toString());
        mCountryPrefixesMap = spanishVerbalizer.context().phoneDict();
        sequenceVerbalizer = spanishNumberSequenceVerbalizer;
    }

    @Override
    public String replace(Matcher matcher, String sequence) {
        // Example: "+34 912-345-678" becomes "+34912345678" after the spaces are joined away and
        // brackets and hyphens are removed.
        String phoneNumberSequence = StringUtils.join("", matcher.group(MIN_LENGTH_ID).split(" "))
            .replaceAll(PHONE_NUMBER_PUNCTUATION_REG, "");
        // Because at least 6 characters remain here, at least 5 digits are left after any "+", so
        // substring(0, 3) below stays in range.
        if (phoneNumberSequence.length() < MIN_PHONE_NUMBER_LENGTH) {
            return matcher.group(MIN_LENGTH_ID);
        }

        boolean foundPlusInSequence = false;
        if (phoneNumberSequence.startsWith("+")) {
            foundPlusInSequence = true;
            phoneNumberSequence = phoneNumberSequence.substring(MAX_LENGTH_ID);
        }

        // Shorter codes are tried first, so when "3" and "34" are both keys and both remainders
        // fit, "3" wins.
        for (int y = MIN_CODE_NUMBER_LENGTH; y <= MAX_CODE_NUMBER_LENGTH; y++) {
            String phoneCode = phoneNumberSequence.substring(0, y);
            String telephoneSequence = phoneNumberSequence.substring(y);
            if (!mCountryPrefixesMap.containsKey(phoneCode)) {
                continue;
            }
            if (telephoneSequence.length() < mCountryPrefixesMap.get(phoneCode).get(MIN_LENGTH_ID)
                || telephoneSequence.length() > mCountryPrefixesMap.get(phoneCode).get(MAX_LENGTH_ID)) {
                continue;
            }

            // The code uses a group size equal to its length, which asks for it to be read as one
            // group. The remaining digits are read one at a time. Example: if "34" maps to [9, 9],
            // "34912345678" is read as code 34 plus nine single digits.
            CommonNumberSequenceEntity numberEntity = CommonNumberSequenceEntity.createEntityFromString(
                phoneCode, y, EndOrBeginning.BEGINNING);
            CommonNumberSequenceEntity telephoneEntity = CommonNumberSequenceEntity.createEntityFromString(
                telephoneSequence, 1, EndOrBeginning.BEGINNING);
            String phoneNumberCode = sequenceVerbalizer.verbalize(numberEntity, DEFAULT_META);
            String telephoneString = sequenceVerbalizer.verbalize(telephoneEntity, DEFAULT_META);
            if (foundPlusInSequence) {
                return "+ " + phoneNumberCode + " " + telephoneString;
            }
            return StringHelper.concat3(phoneNumberCode, " ", telephoneString);
        }

        return matcher.group(MIN_LENGTH_ID);
    }
}
