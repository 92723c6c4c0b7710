/*
 * Reads Chinese-style mobile and +86 numbers digit by digit, using the same steps as the common
 * phone replacer with its own table. Each prefix is two digits long and allows 9 to 11 digits
 * after it. The pattern comes from chinaPhoneNumbersRegex, and each match goes to processMatch.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.number;

import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnglishPhoneNumberReplacer {

    /**
     * Static and kept apart from the common replacer's table; each constructor call puts the same
     * seven entries again.
     */
    public static Map<String, int[]> countryPrefixesMap = new HashMap<>();

    public Pattern phonePrefixRegex;

    public EnglishPhoneNumberReplacer() {
        countryPrefixesMap.put("13", new int[] {9, 11});
        countryPrefixesMap.put("14", new int[] {9, 11});
        countryPrefixesMap.put("15", new int[] {9, 11});
        countryPrefixesMap.put("17", new int[] {9, 11});
        countryPrefixesMap.put("18", new int[] {9, 11});
        countryPrefixesMap.put("19", new int[] {9, 11});
        countryPrefixesMap.put("86", new int[] {9, 11});
        phonePrefixRegex = makeRegex();
    }

    private Pattern makeRegex() {
        return Pattern.compile(
                "\\+?\\b(" + StringUtils.join("|", countryPrefixesMap.keySet()) + ")[\\d+\\s\\-()]{3,}");
    }

    private String reformatPhone(String phone) {
        return StringUtils.join(" ", phone.split(""));
    }

    public Pattern chinaPhoneNumbersRegex() {
        return phonePrefixRegex;
    }

    public String processMatch(Matcher matcher) {
        int index;
        String phoneNumber = StringUtils.join("", matcher.group(0).split("\\s"));
        phoneNumber = phoneNumber.replaceAll("[()\\-]", "");

        if (phoneNumber.length() < 6) {
            return matcher.group(0);
        }

        // The prefix check ignores a leading '+', but the spelled-out number keeps it
        String digits = phoneNumber;
        if (phoneNumber.charAt(0) == '+') {
            digits = phoneNumber.substring(1);
        }

        // Only a two-character prefix can be a key here, so index 1 and index 3 never match. For
        // "13812345678", "13" leaves "812345678", which has 9 digits, so it becomes "1 3 8 1 2 3 4
        // 5 6 7 8 ".
        for (index = 1; index <= 3; ++index) {
            String prefix = digits.substring(0, index);
            String restNumbers = digits.substring(index);

            if (countryPrefixesMap.containsKey(prefix)
                    && restNumbers.length() >= countryPrefixesMap.get(prefix)[0]
                    && restNumbers.length() <= countryPrefixesMap.get(prefix)[1]) {

                return reformatPhone(phoneNumber) + matcher.group(0).substring(matcher.group(0).trim().length());
            }
        }

        return matcher.group(0);
    }
}
