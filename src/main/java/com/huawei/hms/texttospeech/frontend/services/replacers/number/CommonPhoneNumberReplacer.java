/*
 * Finds phone numbers that start with a calling code from a fixed table and reads them digit by
 * digit when the digits after that code fit the code's length range. The constructor fills the
 * static prefix table and only then compiles the pattern from its keys. Callers take the pattern
 * from europeanPhoneNumbersRegex, run it over text and pass each Matcher to processMatch.
 * processMatch returns either the number with a space between each character plus the match's
 * trailing whitespace, or the matched text unchanged.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.number;

import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonPhoneNumberReplacer {

    /**
     * Calling code (one to three digits) mapped to {min, max}, the allowed count of digits after
     * the code, both ends inclusive. The map is static, so all instances share it, and each
     * constructor call puts the same entries again.
     */
    public static Map<String, int[]> countryPrefixesMap = new HashMap<>();

    public Pattern phonePrefixRegex;

    public CommonPhoneNumberReplacer() {
        countryPrefixesMap.put("30", new int[] {10, 10});
        countryPrefixesMap.put("31", new int[] {9, 9});
        countryPrefixesMap.put("32", new int[] {8, 10});
        countryPrefixesMap.put("33", new int[] {9, 9});
        countryPrefixesMap.put("34", new int[] {9, 9});
        countryPrefixesMap.put("36", new int[] {8, 9});
        countryPrefixesMap.put("39", new int[] {8, 12});
        countryPrefixesMap.put("40", new int[] {9, 9});
        countryPrefixesMap.put("43", new int[] {4, 13});
        countryPrefixesMap.put("44", new int[] {9, 10});
        countryPrefixesMap.put("45", new int[] {8, 8});
        countryPrefixesMap.put("46", new int[] {6, 9});
        countryPrefixesMap.put("47", new int[] {8, 8});
        countryPrefixesMap.put("48", new int[] {9, 9});
        countryPrefixesMap.put("49", new int[] {9, 12});
        countryPrefixesMap.put("350", new int[] {8, 8});
        countryPrefixesMap.put("351", new int[] {9, 9});
        countryPrefixesMap.put("352", new int[] {8, 9});
        countryPrefixesMap.put("353", new int[] {7, 9});
        countryPrefixesMap.put("354", new int[] {7, 9});
        countryPrefixesMap.put("356", new int[] {8, 8});
        countryPrefixesMap.put("357", new int[] {8, 8});
        countryPrefixesMap.put("358", new int[] {7, 12});
        countryPrefixesMap.put("359", new int[] {7, 9});
        countryPrefixesMap.put("370", new int[] {8, 8});
        countryPrefixesMap.put("371", new int[] {8, 8});
        countryPrefixesMap.put("372", new int[] {7, 8});
        countryPrefixesMap.put("385", new int[] {8, 9});
        countryPrefixesMap.put("386", new int[] {8, 8});
        countryPrefixesMap.put("420", new int[] {9, 9});
        countryPrefixesMap.put("421", new int[] {9, 9});
        countryPrefixesMap.put("423", new int[] {7, 7});
        countryPrefixesMap.put("7", new int[] {10, 10});
        countryPrefixesMap.put("41", new int[] {9, 9});
        countryPrefixesMap.put("90", new int[] {10, 10});
        countryPrefixesMap.put("355", new int[] {8, 9});
        countryPrefixesMap.put("373", new int[] {8, 8});
        countryPrefixesMap.put("374", new int[] {8, 8});
        countryPrefixesMap.put("375", new int[] {9, 9});
        countryPrefixesMap.put("376", new int[] {6, 6});
        countryPrefixesMap.put("377", new int[] {8, 9});
        countryPrefixesMap.put("380", new int[] {9, 9});
        countryPrefixesMap.put("381", new int[] {8, 10});
        countryPrefixesMap.put("382", new int[] {8, 8});
        countryPrefixesMap.put("387", new int[] {8, 8});
        countryPrefixesMap.put("389", new int[] {8, 8});
        countryPrefixesMap.put("994", new int[] {9, 9});
        countryPrefixesMap.put("995", new int[] {9, 9});
        // Must run after the table is filled, because the pattern's alternation is built from the
        // current key set.
        phonePrefixRegex = makeRegex();
    }

    private Pattern makeRegex() {
        // Matches an optional '+', a word boundary, any table key, then at least three digits,
        // '+', whitespace, hyphens or parentheses. The pattern can match more than the number
        // itself, so processMatch does its own prefix lookup and length check.
        return Pattern.compile(
                "\\+?\\b(" + StringUtils.join("|", countryPrefixesMap.keySet()) + ")[\\d+\\s\\-()]{3,}");
    }

    /**
     * Joins the characters with single spaces, so "4930" becomes "4 9 3 0" and each digit is read
     * on its own.
     */
    private String reformatPhone(String phone) {
        return StringUtils.join(" ", phone.split(""));
    }

    public Pattern europeanPhoneNumbersRegex() {
        return phonePrefixRegex;
    }

    public String processMatch(Matcher matcher) {
        int index;
        // Removes all whitespace, then parentheses and hyphens, so "+49 (30) 123-45" becomes
        // "+493012345".
        String phoneNumber = StringUtils.join("", matcher.group(0).split("\\s"));
        phoneNumber = phoneNumber.replaceAll("[()\\-]", "");

        // Fewer than six characters are left unchanged. This also leaves at least five characters
        // in digits, so substring(0, 3) below cannot go out of range.
        if (phoneNumber.length() < 6) {
            return matcher.group(0);
        }

        // The prefix check ignores a leading '+', but the spelled-out number keeps it
        String digits = phoneNumber;
        if (phoneNumber.charAt(0) == '+') {
            digits = phoneNumber.substring(1);
        }

        // Tries prefix lengths 1, 2 and 3, and the first length that passes wins. For
        // "+4930123456789", "4" is not a key, but "49" is, and its rest "30123456789" has 11
        // digits, which is inside 9..12. The result is "+ 4 9 3 0 1 2 3 4 5 6 7 8 9".
        for (index = 1; index <= 3; ++index) {
            String prefix = digits.substring(0, index);
            String restNumbers = digits.substring(index);

            if (countryPrefixesMap.containsKey(prefix)
                    && restNumbers.length() >= countryPrefixesMap.get(prefix)[0]
                    && restNumbers.length() <= countryPrefixesMap.get(prefix)[1]) {

                // The part of the raw match past its trimmed length is its trailing whitespace,
                // which the character class can absorb. Appending it keeps the gap to the next
                // word.
                return reformatPhone(phoneNumber) + matcher.group(0).substring(matcher.group(0).trim().length());
            }
        }

        return matcher.group(0);
    }
}
