/*
 * Reads phone numbers that start with a known country prefix. The constructor builds its regex
 * from the keys of the context's phone dictionary and keeps that map. replace removes spaces and
 * the characters ( ) -, rejects short results, then looks for a 1 to 3 digit prefix whose allowed
 * remaining length fits. When one fits, the number is read out as a sequence; otherwise the
 * matched text comes back unchanged.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class PhoneNumberPattern extends AbstractPolishNumberPatternApplier {
    public static final String PHONE_NUMBER_PUNCTUATION_REG = "[()\\-]";

    public static final int MIN_PHONE_NUMBER_LENGTH = 6;

    public static final int MIN_LENGTH_ID = 0;

    public static final int MAX_LENGTH_ID = 1;

    /**
     * Static, so it is shared by all instances, and each constructor call overwrites it; each
     * value holds the minimum length at index 0 and the maximum at index 1.
     */
    public static Map<String, List<Integer>> mCountryPrefixesMap;

    /**
     * PhoneNumberPattern
     *
     * @param verbalizer PolishVerbalizer
     */
    public PhoneNumberPattern(PolishVerbalizer verbalizer) {
        super(verbalizer);
        // An optional "+", a word boundary, one dictionary key, then 3 or more digits, plus signs,
        // whitespace, dashes or parentheses; the match can take trailing spaces along with it.
        String countryPrefixes = StringHelper.newBuilder("\\+?\\b(")
                .append(StringUtils.join("|", verbalizer.context().phoneDict().keySet()))
                .append(")[\\d+\\s\\-()]{3,}").toString();
        init(countryPrefixes);
        mCountryPrefixesMap = verbalizer.context().phoneDict();
    }

    @Override
    public String replace(Matcher match, String fullText) {
        String phone = StringUtils.join("", match.group(0).split(" "));
        phone = phone.replaceAll(PHONE_NUMBER_PUNCTUATION_REG, "");

        // The check runs before the plus sign is stripped, so at least 5 characters remain
        // afterwards and substring(0, 3) below stays in range.
        if (phone.length() < MIN_PHONE_NUMBER_LENGTH) {
            return match.group(0);
        }

        boolean isPlusSign = false;

        if (phone.startsWith("+")) {
            phone = phone.substring(1);
            isPlusSign = true;
        }

        // Prefixes are tried from shortest to longest and the first that fits wins. For example,
        // with the key "48" mapped to [9, 9], "+48 123 456 789" becomes "48123456789"; at i = 2
        // the remaining 9 digits fit.
        for (int i = 1; i <= 3; i++) {
            String currentPrefix = phone.substring(0, i);

            String phoneWithoutPrefix = phone.substring(i);

            if (mCountryPrefixesMap.containsKey(currentPrefix) &&
                    phoneWithoutPrefix.length() >= mCountryPrefixesMap.get(currentPrefix).get(MIN_LENGTH_ID) &&
                    phoneWithoutPrefix.length() <= mCountryPrefixesMap.get(currentPrefix).get(MAX_LENGTH_ID)) {
                // The whole string is passed with its prefix included, not just the part after the
                // prefix.
                String verbalizedPhoneNumber = verbalizer.verbalizeIntegerAsSequence(
                        phone, 1, new PolishMetaNumber());
                if (isPlusSign) {
                    verbalizedPhoneNumber = StringHelper.concat("+ ", verbalizedPhoneNumber);
                }
                return verbalizedPhoneNumber;
            }
        }
        return match.group(0);
    }
}
