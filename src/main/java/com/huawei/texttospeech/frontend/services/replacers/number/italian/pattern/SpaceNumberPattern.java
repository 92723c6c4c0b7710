/*
 * Speaks numbers written with space-separated thousands, such as 1 234 567, optionally followed by
 * a decimal part and one word. The spaces are dropped and the digits read as one integer. When
 * decimals are present, they are read as a float along with the captured separator. A following
 * word is appended after the spoken number.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Verbalizes numbers whose digit groups are separated by spaces.
 */
public class SpaceNumberPattern extends AbstractItalianNumberPatternApplier {
    public static final int FIRST_WORD_GROUP = 6;

    public static final Pattern SPACE = Pattern.compile(" ");

    public SpaceNumberPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // After a first group of one to three digits, every further group must have exactly three
        // digits, so "12 34" does not match.
        String pattern = String.format(Locale.ROOT, "%s(\\d{1,3}(\\s\\d{3})+)((\\.|\\,)(\\d+))?(?:\\s([%s]+))?%s",
                verbalizer.standardPatternStart(), verbalizer.allCharactersReg(), verbalizer.standardPatternEnd());
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String original) {
        Objects.requireNonNull(match);
        Objects.requireNonNull(original);

        String result = match.group(1);
        if (result == null) {
            return "";
        }

        String rawNumber = Utils.matcherGetOrDefault(match, 1, Utils.ORIGIN_STR, "");
        // The spaces are removed and the digits read as one number; the optional decimal part in
        // group 5, after the separator in group 4, is read with it.
        String number = SPACE.matcher(rawNumber).replaceAll("");
        String spoken = match.group(5) == null
                ? ((ItalianVerbalizer)verbalizer).verbalizeInteger(number, new ItalianMetaNumber())
                : ((ItalianVerbalizer)verbalizer).verbalizeFloat(number, match.group(5), match.group(4),
                        new ItalianMetaNumber());
        // For "1 234,5 euro" the result is the float spoken from 1234, decimals 5 and separator
        // ",", followed by a space and "euro".
        if (match.group(FIRST_WORD_GROUP) == null) {
            result = spoken;
        } else {
            String firstWord = match.group(FIRST_WORD_GROUP) != null ? match.group(FIRST_WORD_GROUP) : "";
            result = StringUtils.join(" ", spoken, firstWord);
        }
        return result;
    }
}
