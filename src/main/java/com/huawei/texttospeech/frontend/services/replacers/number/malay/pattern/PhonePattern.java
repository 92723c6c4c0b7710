/*
 * Detects phone numbers that start with a listed country code, optionally after "+", and read them
 * digit by digit. The regex finds a candidate, and replace then checks it. Brackets must be
 * balanced and unnested. The code is taken again from the text before the first space, and the
 * digit count after the code must fit that code's length range. Any candidate that fails a check
 * is returned unchanged, so later patterns can still read it.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class PhonePattern extends AbstractMalayNumberPatternApplier {
    /**
     * COUNTRY_CODES, PHONE_NUMBER_MIN_LENGTH and PHONE_NUMBER_MAX_LENGTH are parallel arrays:
     * index i of each describes the same code, so all three must keep the same length and order.
     */
    public static final String[] COUNTRY_CODES =
            {
                "30", "31", "32", "33", "34", "36", "39", "40", "43", "44", "45",
                "46", "47", "48", "49", "350", "351", "352", "353", "354", "356",
                "357", "358", "359", "370", "371", "372", "385", "386", "420", "421",
                "423", "7", "41", "90", "355", "373", "374", "375", "376", "377", "380",
                "381", "382", "387", "389", "994", "995"
            };

    public static final int[] PHONE_NUMBER_MIN_LENGTH =
            {
                10, 9, 8, 9, 9, 8, 8, 9, 4, 9, 8, 6, 8, 9, 9, 8, 9, 8, 7, 7, 8, 8, 7, 7,
                8, 8, 7, 8, 8, 9, 9, 7, 10, 9, 10, 8, 8, 8, 9, 6, 8, 9, 8, 8, 8, 8, 9, 9
            };

    public static final int[] PHONE_NUMBER_MAX_LENGTH =
            {
                10, 9, 10, 9, 9, 9, 12, 9, 13, 10, 8, 9, 8, 9, 12, 8, 9, 9, 9, 9, 8, 8, 12, 9,
                8, 8, 8, 9, 8, 9, 9, 7, 10, 9, 10, 9, 8, 8, 9, 6, 9, 9, 10, 8, 8, 8, 9, 9
            };

    public static final String PHONE_NUMBER_PUNCTUATION_REG = "[()\\-]";
    /**
     * Static and rebuilt by each constructor call, so it is shared by every instance; replace only
     * reads it.
     */
    public static Map<String, int[]> countryPrefixesMap;
    /**
     * This minimum counts all joined characters, including a leading "+", before the plus is
     * stripped.
     */
    public static final int MIN_PHONE_NUMBER_LENGTH = 6;
    public static final int MIN_CODE_LENGTH = 1;
    public static final int MAX_CODE_LENGTH = 3;
    public static final int MIN_LENGTH_ID = 0;
    public static final int MAX_LENGTH_ID = 1;

    public final MalayMetaNumber defaultMalayNumberMeta = new MalayMetaNumber(true);

    public PhonePattern(MalayVerbalizer verbalizer) {
        super(verbalizer);
        // The captured code group is not used afterwards; replace works out the code again from
        // the first space.
        init("\\+?\\b(" + StringUtils.join("|", COUNTRY_CODES) + ")[\\d+\\s\\-()]{3,}");
        countryPrefixesMap = new HashMap<>();

        for (int i = 0; i < COUNTRY_CODES.length; i++) {
            countryPrefixesMap.put(COUNTRY_CODES[i], new int[]{PHONE_NUMBER_MIN_LENGTH[i], PHONE_NUMBER_MAX_LENGTH[i]});
        }
    }

    /**
     * Allows at most one open bracket at a time and requires balance: "(12)(34)" passes, while
     * "((1))", ")(" and "(12" fail.
     */
    private boolean checkBrackets(String number) {
        int offset = 0;

        for (int i = 0; i < number.length(); ++i) {
            if (number.charAt(i) == '(') {
                if (++offset > 1) {
                    return false;
                }
            } else {
                if (number.charAt(i) == ')') {
                    if (--offset < 0) {
                        return false;
                    }
                }
            }
        }
        return offset == 0;
    }

    // Country code length is the position of the first space; a result above MAX_CODE_LENGTH means no code was found
    private int codeLength(String number) {
        // Checks indexes 1 to 3 only: "44 1234" gives 2 and "7 912" gives 1, while "441234" gives
        // 4, which means no code.
        for (int i = MIN_CODE_LENGTH; i <= MAX_CODE_LENGTH; i++) {
            if (number.charAt(i) == ' ') {
                return i;
            }
        }
        return MAX_CODE_LENGTH + MIN_CODE_LENGTH;
    }

    @Override
    public String replace(Matcher matcher, String text) {
        // Trace for "+44 1234 567890": the joined digits "+441234567890" have 13 characters, which
        // is at least 6. The plus is stripped, leaving 12 digits, and the code is "44". That
        // leaves 10 digits, and 9 to 10 is the range for "44", so the number is read.
        String number = matcher.group(0);
        if (checkBrackets(number)) {
            // The character class can swallow trailing whitespace, so one space is put back after
            // the words.
            final boolean isSpaceAtEnd = Character.isWhitespace(number.charAt(number.length() - 1));
            // Brackets and hyphens become spaces, so splitting and joining on " " leaves only the
            // digits and any "+".
            String cleanNumber = number.replaceAll(PHONE_NUMBER_PUNCTUATION_REG, " ").replaceAll("\\s", " ");
            String[] counts = cleanNumber.split(" ");
            String code;
            String phoneNumber = StringUtils.join("", counts);
            int numberLength = phoneNumber.length();
            boolean containsPlus = false;
            // A candidate shorter than the minimum is returned unchanged.
            if (numberLength >= MIN_PHONE_NUMBER_LENGTH) {
                if (cleanNumber.startsWith("+")) {
                    containsPlus = true;
                    cleanNumber = cleanNumber.substring(1).trim();
                    phoneNumber = phoneNumber.substring(1);
                    --numberLength;
                }
                int countryCodeLength = codeLength(cleanNumber);
                if (countryCodeLength > MAX_CODE_LENGTH) {
                    return number;
                } else {
                    code = cleanNumber.substring(MIN_LENGTH_ID, countryCodeLength);
                    if (!countryPrefixesMap.containsKey(code)) {
                        return number;
                    }
                    // The code's own digits are excluded before the length range is checked.
                    if (numberLength - countryCodeLength < countryPrefixesMap.get(code)[MIN_LENGTH_ID]
                            || numberLength - countryCodeLength > countryPrefixesMap.get(code)[MAX_LENGTH_ID]) {
                        return number;
                    }
                }
                // The plus is kept as its own token, ahead of the digit-by-digit reading.
                String result = StringHelper.newBuilder(containsPlus ? "+ " : "")
                        .append(verbalizer.verbalizeIntegerAsSequence(phoneNumber, 1, defaultMalayNumberMeta))
                        .toString();
                return isSpaceAtEnd ? result + " " : result;

            } else {
                return number;
            }
        } else {
            return number;
        }
    }
}
