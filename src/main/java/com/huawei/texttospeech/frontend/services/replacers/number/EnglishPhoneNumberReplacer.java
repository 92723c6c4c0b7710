/*
 * Applies the same digit-by-digit respelling as CommonPhoneNumberReplacer, but keyed on the
 * leading codes 13, 14, 15, 17, 18, 19 and 86, each allowing 9 to 11 further digits. Callers take
 * the pattern from chinaPhoneNumbersRegex and pass each match to processMatch.
 */
package com.huawei.texttospeech.frontend.services.replacers.number;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnglishPhoneNumberReplacer {
    public static Map<String, int[]> countryPrefixesMap;

    public Pattern phonePrefixRegex;

    public EnglishPhoneNumberReplacer() {
        countryPrefixesMap = new HashMap<>();
        countryPrefixesMap.put("13", new int[]{9, 11});
        countryPrefixesMap.put("14", new int[]{9, 11});
        countryPrefixesMap.put("15", new int[]{9, 11});
        countryPrefixesMap.put("17", new int[]{9, 11});
        countryPrefixesMap.put("18", new int[]{9, 11});
        countryPrefixesMap.put("19", new int[]{9, 11});
        countryPrefixesMap.put("86", new int[]{9, 11});

        phonePrefixRegex = makeRegex();
    }


    private Pattern makeRegex() {
        // Unlike the common pattern, the last matched character cannot be whitespace, so a
        // trailing space stays in the text.
        return Pattern.compile(StringHelper.newBuilder("\\+?\\b(").append(StringUtils.join("|", countryPrefixesMap.keySet())).append(")[\\d+\\s\\-()]{2,}[\\d+\\-()]").toString());
    }

    private String reformatPhone(String number) {
        // Adds a leading space so the respelled digits do not join a preceding word.
        return StringHelper.newBuilder(" ").append(StringUtils.join(" ", number.split(""))).toString();
    }

    public Pattern chinaPhoneNumbersRegex() {
        return phonePrefixRegex;
    }

    public String processMatch(Matcher match) {
        String normNumber = StringUtils.join("", match.group(0).split(" ")).replaceAll("[()\\-]", "");
        if (normNumber.length() < 6) {
            return match.group(0);
        }
        String digits = normNumber;
        if (normNumber.charAt(0) == '+') {
            digits = normNumber.substring(1);
        }
        // Example: for 13812345678, 1 is not a key, but 13 is, and its 9-digit rest falls within 9
        // to 11. The result is " 1 3 8 1 2 3 4 5 6 7 8".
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
