package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Verbalizes phone numbers that start with a known country prefix.
 */
public class PhoneNumberPattern extends AbstractItalianNumberPatternApplier {
    public static final ItalianMetaNumber DEFAULT_ITALIAN_META = new ItalianMetaNumber();

    public static final int PHONE_GROUP = 0;

    public static final Pattern PHONE_NUMBER_PUNCTUATION = Pattern.compile("[()\\-.]");

    public static final int MAX_SEQUENCE_SIZE = 2;

    public static final int MIN_SEQUENCE_SIZE = 1;

    public static final String FULL_STOP = ". ";

    public static final int MAX_CODE_NUMBER_LENGTH = 3;

    public static final int MIN_CODE_NUMBER_LENGTH = 1;

    public static final int MIN_PHONE_NUMBER_LENGTH = 6;

    public static final int MAX_LENGTH_ID = 1;

    public static final int MIN_LENGTH_ID = 0;

    /**
     * This static map is replaced every time a pattern is constructed, so all instances share the
     * dictionary of the most recent verbalizer.
     */
    public static Map<String, List<Integer>> mCountryPrefixesMap;

    public PhoneNumberPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        String pattern = StringHelper
                .newBuilder("\\+?\\b(")
                .append(StringUtils.join("|", verbalizer.context().phoneDict().keySet()))
                .append(")[\\d\\s\\-()]{3,}")
                .append(verbalizer.standardPatternEnd())
                .toString();
        init(pattern);
        mCountryPrefixesMap = verbalizer.context().phoneDict();
    }

    @Override
    public String replace(Matcher match, String input) {
        return replace(match, input, PHONE_GROUP);
    }

    /**
     * verbalize single phone number
     *
     * @param input raw
     * @return verbalized text
     */
    public String verbalizePhone(String input) {
        String normalizedInput = PHONE_NUMBER_PUNCTUATION.matcher(input).replaceAll("");
        if (normalizedInput.isEmpty()) {
            return "";
        }
        // After punctuation is removed, the text is split only on single spaces, so runs of spaces
        // yield empty parts.
        String[] numbers = normalizedInput.split(" ");
        // once a part longer than two digits occurs, it and all following parts are read digit by digit
        boolean endsWithFullStop = false;
        int currentSequencySize = 0;
        StringBuilder result = new StringBuilder();
        for (String num : numbers) {
            // Once a part longer than two digits has been seen, the sequence size stays at one for
            // every following part, even short ones.
            if (num.length() > MAX_SEQUENCE_SIZE) {
                endsWithFullStop = true;
                currentSequencySize = MIN_SEQUENCE_SIZE;
            }
            if (!endsWithFullStop) {
                currentSequencySize = num.length();
            }
            String numberStr = ((ItalianVerbalizer)verbalizer)
                        .verbalizeIntegerAsSequence(num, currentSequencySize, DEFAULT_ITALIAN_META);
            result.append(numberStr).append(" ");
        }
        if (result.length() == 0) {
            return "";
        }
        // The trailing ". " is restored only when the raw input ended with it, because the trim
        // would otherwise drop it.
        if (input.endsWith(FULL_STOP)) {
            return StringUtils.join("", result.toString().trim(), FULL_STOP);
        }
        return result.toString().trim();
    }

    /**
     * Verbalizes a matched phone number.
     *
     * Phone numbers Italian pattern rules:
     * - Each space separated part of two digits is read as a pair, other parts digit by digit
     * - Numbers with fewer than 6 digits are not changed
     * - If there is no known country code in the phone number, then do not change it
     *
     * @param match    Matcher
     * @param original the original
     * @param group    the group holding the phone number
     * @return the verbalized phone number
     */
    public String replace(Matcher match, String original, int group) {
        Objects.requireNonNull(match);
        String inputStr = match.group(group);
        // The parts are taken before punctuation is stripped, so the spoken grouping follows the
        // spaces written in the source text.
        String[] numberParts = inputStr.split(" ");
        // Spaces and the punctuation in PHONE_NUMBER_PUNCTUATION are dropped only to count digits
        // and look up the prefix; a leading plus survives this step.
        inputStr = PHONE_NUMBER_PUNCTUATION.matcher(StringUtils.join("", inputStr.split(" "))).replaceAll("");
        // A number with fewer than six characters after stripping is returned exactly as matched.
        if (inputStr.length() < MIN_PHONE_NUMBER_LENGTH) {
            return match.group(group);
        }
        boolean addPlus = false;
        if (inputStr.startsWith("+")) {
            inputStr = inputStr.substring(1);
            addPlus = true;
        }
        // Country codes are one to three digits long; the shortest matching prefix whose remaining
        // length fits the dictionary range wins, so a one-digit code is tried before a longer one
        // that starts with it.
        for (int i = MIN_CODE_NUMBER_LENGTH; i <= MAX_CODE_NUMBER_LENGTH; i++) {
            String countryPrefix = inputStr.substring(0, i);
            String cutInput = inputStr.substring(i);
            if (mCountryPrefixesMap.containsKey(countryPrefix)) {
                // Each phoneDict entry holds the allowed length range of the rest of the number,
                // minimum at index 0 and maximum at index 1, both inclusive.
                if (cutInput.length() >= mCountryPrefixesMap.get(countryPrefix).get(0)
                        && cutInput.length() <= mCountryPrefixesMap.get(countryPrefix).get(1)) {
                    StringBuilder replacement = new StringBuilder();
                    for (String part : numberParts) {
                        part = part.replaceAll("\\D", "");
                        // A part of exactly two digits is read as one pair; any other length is
                        // read digit by digit, so "12 345" gives a pair and then three single
                        // digits.
                        int partLength = part.length() == MAX_SEQUENCE_SIZE ?
                                MAX_SEQUENCE_SIZE : MIN_SEQUENCE_SIZE;
                        String partStr = ((ItalianVerbalizer)verbalizer)
                                .verbalizeIntegerAsSequence(part, partLength, DEFAULT_ITALIAN_META);
                        replacement.append(partStr).append(" ");
                    }
                    String result = replacement.toString().trim();
                    if (addPlus) {
                        result = StringHelper.concat("+ ", result);
                    }
                    return result;
                }
            }
        }
        // With no known prefix, or a length outside the prefix range, group 0 comes back
        // unchanged.
        return match.group(0);
    }
}
