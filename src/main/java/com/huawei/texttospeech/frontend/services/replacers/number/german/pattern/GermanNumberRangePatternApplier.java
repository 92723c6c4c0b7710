/*
 * Verbalizes a range of two numbers joined by a hyphen or en dash, optionally preceded by
 * "zwischen", as in "zwischen 3 - 5" or "1.000–2.500". getContextMeta starts from the default
 * cardinal meta and infers from the surrounding text whether the number is quantifying. replace
 * then reads both numbers with that same meta. Ranges that do not ascend are left as written.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.number.german.GermanPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german.GermanComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.regex.Matcher;

public class GermanNumberRangePatternApplier extends GermanPatternApplierWithMeta {

    public static final String ZWISCHEN_PATTERN = "(zwischen)?";
    /**
     * Each number allows a minus sign, one dot group and one comma fraction. The group indices
     * below count from this pattern's own groups: 1 is "zwischen", and 2 and 6 are the whole first
     * and second numbers.
     */
    public static final String RANGE_PATTERN = String
            .format(Locale.ROOT, "%s\\s*%s\\s*[-–]\\s*%s", ZWISCHEN_PATTERN, "((-?\\d+)(\\.\\d+)?(,\\d+)?)",
                    "((-?\\d+)(\\.\\d+)?(,\\d+)?)");
    public static final int ENTITY_MATCHER_GROUP = 0;
    public static final int SECOND_NUM_GROUP = 6;
    public static final int ANOTHER_RANGE_GROUP = 1;
    public static final int FIRST_NUM_GROUP = 2;
    public static final GermanMetaNumber META =
            GermanVerbalizer.DEFAULT_META_CARDINAL;
    public GermanNumberSequenceVerbalizer numberSequenceVerbalizer;
    public GermanVerbalizer verbalizer;

    public GermanNumberRangePatternApplier(GermanVerbalizer verbalizer,
                                           GermanNumberSequenceVerbalizer numberSequenceVerbalizer,
                                           LinguisticContextFetcher linguisticFetcher,
                                           GermanGenderAnnotator genderAnnotator) {
        super(verbalizer, StringUtils.join("", verbalizer.standardPatternStart(), RANGE_PATTERN,
                verbalizer.standardPatternEnd()), ENTITY_MATCHER_GROUP, linguisticFetcher, genderAnnotator);
        this.verbalizer = verbalizer;
        this.numberSequenceVerbalizer = numberSequenceVerbalizer;
    }


    @Override
    public GermanMetaNumber getContextMeta(TokenizedText text, Matcher matcher) {
        boolean isQuantifyingNumber = inferIsQuantifyingNumberFromContext(text, matcher);
        return GermanMetaNumber.createMeta(META, true, isQuantifyingNumber);
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber meta) {
        // Dots are removed as thousands separators, and the comma becomes a decimal point only for
        // the comparison. For example, "1.234,5" compares as 1234.5, while the text passed on for
        // verbalizing keeps the comma form "1234,5".
        String number1 = matcher.group(FIRST_NUM_GROUP).replace(".", "");
        String number2 = matcher.group(SECOND_NUM_GROUP).replace(".", "");
        // Only ranges whose first number is smaller than the second are verbalized
        if (Double.parseDouble(number1.replace(",", ".")) >= Double.parseDouble(number2.replace(",", "."))) {
            // Equal ends count as not ascending, so both "5-5" and "7-3" come back unchanged.
            return matcher.group(); // return unchanged
        } else {
            String leftNumber = getVerbalizedNumber(number1, meta);
            String rightNumber = getVerbalizedNumber(number2, meta);
            String optionalOtherUnitRange = matcher.group(ANOTHER_RANGE_GROUP);

            // When "zwischen" is present, the result reads "zwischen <left> und <right>"; without
            // it, the verbalizer's own range wording is used.
            if (optionalOtherUnitRange != null) {
                return StringHelper.newBuilder(" ")
                        .append(StringUtils.join(" ", optionalOtherUnitRange, leftNumber, "und", rightNumber))
                        .toString();
            } else {
                return StringHelper.newBuilder(" ").append(verbalizer.verbalizeRange(leftNumber, rightNumber))
                        .toString();
            }
        }
    }

    /**
     * Both ends go through GermanComposedNumberEntity, so integers and comma fractions share one
     * parse and verbalization path.
     */
    private String getVerbalizedNumber(String number, GermanMetaNumber meta) {
        return GermanComposedNumberEntity.parseFromString(number, verbalizer, numberSequenceVerbalizer)
                .verbalize(meta);
    }
}
