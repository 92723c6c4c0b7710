/*
 * Finds phone-number candidates that begin with a known country calling code. When the digit count
 * after the code fits that code's range, it respells the number one character at a time so it is
 * read digit by digit. The constructor fills the code-to-length table and then compiles the search
 * pattern from its keys. Callers take the pattern from europeanPhoneNumbersRegex and pass each
 * Matcher to processMatch, which returns either the respelled number or the unchanged match.
 */
package com.huawei.texttospeech.frontend.services.replacers.number;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonPhoneNumberReplacer {
    /**
     * Maps a calling code to the {min, max} number of digits allowed after it. The map is static
     * but rebuilt by each constructor, so all instances share whichever table was built last.
     */
    public static Map<String, int[]> countryPrefixesMap;

    public Pattern phonePrefixRegex;

    public CommonPhoneNumberReplacer() {
        countryPrefixesMap = new HashMap<>();
        countryPrefixesMap.put("30", new int[]{10, 10});
        countryPrefixesMap.put("31", new int[]{9, 9});
        countryPrefixesMap.put("32", new int[]{8, 10});
        countryPrefixesMap.put("33", new int[]{9, 9});
        countryPrefixesMap.put("34", new int[]{9, 9});
        countryPrefixesMap.put("36", new int[]{8, 9});
        countryPrefixesMap.put("39", new int[]{8, 12});
        countryPrefixesMap.put("40", new int[]{9, 9});
        countryPrefixesMap.put("43", new int[]{4, 13});
        countryPrefixesMap.put("44", new int[]{9, 10});
        countryPrefixesMap.put("45", new int[]{8, 8});
        countryPrefixesMap.put("46", new int[]{6, 9});
        countryPrefixesMap.put("47", new int[]{8, 8});
        countryPrefixesMap.put("48", new int[]{9, 9});
        countryPrefixesMap.put("49", new int[]{9, 12});
        countryPrefixesMap.put("350", new int[]{8, 8});
        countryPrefixesMap.put("351", new int[]{9, 9});
        countryPrefixesMap.put("352", new int[]{8, 9});
        countryPrefixesMap.put("353", new int[]{7, 9});
        countryPrefixesMap.put("354", new int[]{7, 9});
        countryPrefixesMap.put("356", new int[]{8, 8});
        countryPrefixesMap.put("357", new int[]{8, 8});
        countryPrefixesMap.put("358", new int[]{7, 12});
        countryPrefixesMap.put("359", new int[]{7, 9});
        countryPrefixesMap.put("370", new int[]{8, 8});
        countryPrefixesMap.put("371", new int[]{8, 8});
        countryPrefixesMap.put("372", new int[]{7, 8});
        countryPrefixesMap.put("385", new int[]{8, 9});
        countryPrefixesMap.put("386", new int[]{8, 8});
        countryPrefixesMap.put("420", new int[]{9, 9});
        countryPrefixesMap.put("421", new int[]{9, 9});
        countryPrefixesMap.put("423", new int[]{7, 7});
        countryPrefixesMap.put("7", new int[]{10, 10});
        countryPrefixesMap.put("41", new int[]{9, 9});
        countryPrefixesMap.put("90", new int[]{10, 10});

        countryPrefixesMap.put("355", new int[]{8, 9});
        countryPrefixesMap.put("373", new int[]{8, 8});
        countryPrefixesMap.put("374", new int[]{8, 8});
        countryPrefixesMap.put("375", new int[]{9, 9});
        countryPrefixesMap.put("376", new int[]{6, 6});
        countryPrefixesMap.put("377", new int[]{8, 9});
        countryPrefixesMap.put("380", new int[]{9, 9});
        countryPrefixesMap.put("381", new int[]{8, 10});
        countryPrefixesMap.put("382", new int[]{8, 8});
        countryPrefixesMap.put("387", new int[]{8, 8});
        countryPrefixesMap.put("389", new int[]{8, 8});
        countryPrefixesMap.put("994", new int[]{9, 9});
        countryPrefixesMap.put("995", new int[]{9, 9});

        // This call must follow the puts, because the pattern's alternation is built from the keys
        // present at this moment.
        phonePrefixRegex = makeRegex();
    }

    private Pattern makeRegex() {
        // Matches an optional plus, a word boundary and one calling code, then at least three
        // digits, spaces, hyphens, parentheses or pluses.
        return Pattern.compile(StringHelper.newBuilder("\\+?\\b(").append(StringUtils.join("|", countryPrefixesMap.keySet())).append(")[\\d+\\s\\-()]{3,}").toString());
    }

    private String reformatPhone(String number) {
        // Splitting on the empty string yields single characters, so +4930 becomes + 4 9 3 0.
        return StringUtils.join(" ", number.split(""));
    }

    public Pattern europeanPhoneNumbersRegex() {
        return phonePrefixRegex;
    }

    public String processMatch(Matcher match) {
        // Removes spaces, parentheses and hyphens. A result shorter than six characters is
        // returned as matched.
        String normNumber = StringUtils.join("", match.group(0).split(" ")).replaceAll("[()\\-]", "");
        if (normNumber.length() < 6) {
            return match.group(0);
        }
        String digits = normNumber;
        if (normNumber.charAt(0) == '+') {
            digits = normNumber.substring(1);
        }
        // Tries codes of one, two and three digits; digits has at least five characters here, so
        // substring(0, 3) stays in range. Example: +49 30 1234567 gives digits 49301234567. 4 is
        // not a key, but 49 is, and its rest 301234567 has 9 digits, inside 9 to 12, so the number
        // is respelled.
        for (int i = 1; i <= 3; ++i) {
            String prefix = digits.substring(0, i);
            String rest = digits.substring(i);
            if ((countryPrefixesMap.containsKey(prefix))
                    && (rest.length() >= countryPrefixesMap.get(prefix)[0]
                    && rest.length() <= countryPrefixesMap.get(prefix)[1])) {
                return reformatPhone(normNumber);
            }
        }
        return match.group(0);
    }
}
