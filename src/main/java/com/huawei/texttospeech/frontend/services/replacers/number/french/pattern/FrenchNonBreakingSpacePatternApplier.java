/*
 * Joins a number written with spaces between groups of three digits, such as 1 234 567, into one
 * digit string. A currency key placed right before the number is kept. The currency alternatives
 * come from the verbalizer's currency keys, and replace does not use the meta from getContextMeta.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.french.pattern;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Removes the spaces separating groups of three digits in a number, keeping an optional leading currency.
 */
public class FrenchNonBreakingSpacePatternApplier extends AbstractPatternApplierWithMeta<FrenchMetaNumber> {
    public static final int ENTITY_MATCHER_GROUP = 1;
    public static final int CURRENCY_GROUP = 1;
    public static final int NUMBER_GROUP = 2;
    public static final int ADDITIONAL_NUMBER_GROUP = 3;

    /**
     * FrenchNonBreakingSpacePatternApplier.
     *
     * @param verbalizer FrenchVerbalizer.
     */
    public FrenchNonBreakingSpacePatternApplier(final FrenchVerbalizer verbalizer) {
        // The match needs a non-word character on both sides, and each group after the first must
        // be exactly three digits. So "12 345" matches, while "1 2345" does not match at all.
        super(String.format(Locale.ROOT, "(?<=\\W)(%s)?(\\d+)((\\s\\d{3})+)(?=\\W)",
                StringUtils.join("|", verbalizer.getCurrencyKeySet())), ENTITY_MATCHER_GROUP);
        init(String.format(Locale.ROOT, "(?<=\\W)(%s)?(\\d+)((\\s\\d{3})+)(?=\\W)",
                StringUtils.join("|", verbalizer.getCurrencyKeySet())), ENTITY_MATCHER_GROUP);
    }

    @Override
    public FrenchMetaNumber getContextMeta(TokenizedText input, Matcher m) {
        return FrenchMetaNumber.createOrdinal();
    }

    @Override
    public String replace(Matcher m, FrenchMetaNumber postProcessingMeta) {
        StringBuilder normalizedNumber = new StringBuilder();
        String currency = m.group(CURRENCY_GROUP);
        String number = m.group(NUMBER_GROUP);
        String additionalNumber = m.group(ADDITIONAL_NUMBER_GROUP);
        if (currency != null) {
            normalizedNumber.append(currency);
        }
        if (number != null) {
            normalizedNumber.append(number);
        }
        if (additionalNumber != null) {
            normalizedNumber.append(additionalNumber);
        }
        // Group 3 holds every space-prefixed group, so removing the spaces from the joined text
        // turns 1 234 567 into 1234567.
        return normalizedNumber.toString().replaceAll(" ", "");
    }
}
