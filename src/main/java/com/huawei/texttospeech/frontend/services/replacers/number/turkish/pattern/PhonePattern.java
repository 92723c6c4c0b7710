/*
 * Detects phone numbers that start with a listed country code and reads them one group at a time.
 * The regex takes an optional '+', a code from COUNTRY_CODES and at least three more digits, '+',
 * spaces, hyphens or brackets. replace checks bracket balance, the overall digit count and the
 * length range for that code, and returns the match unchanged if any check fails.
 * countryPrefixesMap is static and is rebuilt by every constructor call, so all instances share
 * the latest copy.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class PhonePattern extends AbstractTurkishNumberPatternApplier {

    /**
     * MIN_PHONE_NUMBER_LENGTH is compared with the match length after separators are removed,
     * including a leading '+'. The code length bounds limit where codeLength looks for the first
     * space.
     */
    public static final int MIN_PHONE_NUMBER_LENGTH = 6, MIN_CODE_LENGTH = 1, MAX_CODE_LENGTH = 3;

    /**
     * These indexes select min and max in the int[] values of countryPrefixesMap; verbalizePhone
     * also uses MIN_LENGTH_ID as the index of the first group.
     */
    public static final int MIN_LENGTH_ID = 0, MAX_LENGTH_ID = 1;

    /**
     * A single meta instance is reused for every group of every phone number verbalized by this
     * object.
     */
    public final TurkishMetaNumber defaultTurkishNumberMeta = new TurkishMetaNumber(true);

    /**
     * COUNTRY_CODES, PHONE_NUMBER_MIN_LENGTH and PHONE_NUMBER_MAX_LENGTH are read with the same
     * index, so they must keep the same length and order. For example, "90" at index 34 pairs with
     * min 10 and max 10.
     */
    public static final String[] COUNTRY_CODES = new String[] {
        "30", "31", "32", "33", "34", "36", "39", "40", "43", "44", "45", "46", "47", "48", "49", "350", "351", "352",
        "353", "354", "356", "357", "358", "359", "370", "371", "372", "385", "386", "420", "421", "423", "7", "41",
        "90", "355", "373", "374", "375", "376", "377", "380", "381", "382", "387", "389", "994", "995"
    };

    public static final int[] PHONE_NUMBER_MIN_LENGTH = new int[] {
        10, 9, 8, 9, 9, 8, 8, 9, 4, 9, 8, 6, 8, 9, 9, 8, 9, 8, 7, 7, 8, 8, 7, 7, 8, 8, 7, 8, 8, 9, 9, 7, 9, 9, 10, 8,
        8, 8, 9, 6, 8, 9, 8, 8, 8, 8, 9, 9
    };

    public static final int[] PHONE_NUMBER_MAX_LENGTH = new int[] {
        10, 9, 10, 9, 9, 9, 12, 9, 13, 10, 8, 9, 8, 9, 12, 8, 9, 9, 9, 9, 8, 8, 12, 9, 8, 8, 8, 9, 8, 9, 9, 7, 10, 9,
        10, 9, 8, 8, 9, 6, 9, 9, 10, 8, 8, 8, 9, 9
    };

    /**
     * Brackets and hyphens are turned into spaces, so they act as group separators.
     */
    public static final String PHONE_NUMBER_PUNCTUATION_REG = "[()\\-]";

    // country code -> {min, max} length of the number without the country code
    public static Map<String, int[]> countryPrefixesMap;

    public PhonePattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        init(StringHelper.newBuilder("\\+?\\b(").append(StringUtils.join("|", COUNTRY_CODES)).append(")[\\d+\\s\\-()]{3,}").toString());
        countryPrefixesMap = new HashMap<>();
        for (int i = 0; i < COUNTRY_CODES.length; i++) {
            countryPrefixesMap.put(COUNTRY_CODES[i], new int[] {PHONE_NUMBER_MIN_LENGTH[i], PHONE_NUMBER_MAX_LENGTH[i]});
        }
    }

    /**
     * Accepts at most one open bracket at a time and no ')' before its '('; "(90) 555" passes,
     * while "((90))" and ")90(" fail.
     */
    private boolean checkBrackets(String phone) {
        int bracketCount = 0;
        for (int i = 0; i < phone.length(); i++) {
            if (phone.charAt(i) == '(') {
                bracketCount++;
                if (bracketCount > 1) {
                    return false;
                }
            } else if (phone.charAt(i) == ')') {
                bracketCount--;
                if (bracketCount < 0) {
                    return false;
                }
            }
        }
        return bracketCount == 0;
    }

    /**
     * Returns the position of the first space among indexes 1 to 3, which is the length of the
     * leading code. A result of 4 means no space was found there and makes replace give up.
     */
    private int codeLength(String phone) {
        for (int i = MIN_CODE_LENGTH; i <= MAX_CODE_LENGTH; i++) {
            if (phone.charAt(i) == ' ') {
                return i;
            }
        }
        return MAX_CODE_LENGTH + 1;
    }

    /**
     * Splits on single spaces and verbalizes each group as an integer, joining the results with
     * spaces. The loop starts at MIN_CODE_LENGTH only because that constant is 1.
     */
    private String verbalizePhone(String phone, boolean addPlus, boolean addEnd) {
        StringBuilder builder = new StringBuilder();
        String[] phoneParts = phone.split(" ");
        if (addPlus) {
            builder.append("+ ");
        }
        builder.append(((TurkishVerbalizer) verbalizer).verbalizeInteger(phoneParts[MIN_LENGTH_ID], defaultTurkishNumberMeta));
        for (int i = MIN_CODE_LENGTH; i < phoneParts.length; i++) {
            builder.append(" ");
            builder.append(((TurkishVerbalizer) verbalizer).verbalizeInteger(phoneParts[i], defaultTurkishNumberMeta));
        }
        if (addEnd) {
            builder.append(" ");
        }
        return builder.toString();
    }

    @Override
    public String replace(Matcher matcher, String input) {
        String phone = matcher.group(0);
        if (checkBrackets(phone)) {
            // The regex character class can swallow trailing whitespace, so one space is restored
            // at the end when the match ended with whitespace.
            boolean addEnd = Character.isWhitespace(phone.charAt(phone.length() - 1));
            String normalized = phone.replaceAll(PHONE_NUMBER_PUNCTUATION_REG, " ").replaceAll("\\s", " ");
            // Removing the spaces from "+90 555 000 00 00" gives "+905550000000", of length 13.
            int phoneNumberLength = StringUtils.join("", normalized.split(" ")).length();
            if (phoneNumberLength >= MIN_PHONE_NUMBER_LENGTH) {
                boolean addPlus = normalized.startsWith("+");
                if (addPlus) {
                    normalized = normalized.substring(1).trim();
                    // The '+' was counted above. In the example the length drops to 12, the code
                    // "90" has length 2, and 10 lies within {10, 10}, so the number is read as "+
                    // " followed by each group.
                    phoneNumberLength -= 1;
                }
                int mCodeLength = codeLength(normalized);
                if (mCodeLength <= MAX_CODE_LENGTH) {
                    String code = normalized.substring(0, mCodeLength);
                    if (countryPrefixesMap.containsKey(code)
                            && phoneNumberLength - mCodeLength >= countryPrefixesMap.get(code)[MIN_LENGTH_ID]
                            && phoneNumberLength - mCodeLength <= countryPrefixesMap.get(code)[MAX_LENGTH_ID]) {
                                phone = verbalizePhone(normalized, addPlus, addEnd);
                            }
                }
            }
        }
        return phone;
    }
}
