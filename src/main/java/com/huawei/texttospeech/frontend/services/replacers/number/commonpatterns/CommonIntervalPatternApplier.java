package com.huawei.texttospeech.frontend.services.replacers.number.commonpatterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * This class proposes an abstract TTS unit to handle interval of numbers.
 *
 * <br><br>
 * Refer to: {@link AbstractPatternApplier} for more information
 *
 *             {@link TokenMetaNumber} for more information on meta data for number tokens.
 *
 * @param <TVerbalizer> language-specific {@link Verbalizer}.
 * @param <TMeta> SpecificMetaContent deriving from {@link TokenMetaNumber}
 *
 */
public class CommonIntervalPatternApplier<TVerbalizer extends Verbalizer, TMeta extends TokenMetaNumber> extends AbstractPatternApplier {
    /**
     * Group numbers follow the regex: 1 is the opening bracket, 2 to 5 the two bounds, 6 the
     * closing bracket.
     */
    public static final int LEFT_INTEGER_PART_GROUP = 2;
    public static final int LEFT_FLOAT_PART_GROUP = 3;
    public static final int RIGHT_INTEGER_PART_GROUP = 4;
    public static final int RIGHT_FLOAT_PART_GROUP = 5;
    public final TMeta meta;

    public CommonIntervalPatternApplier(TVerbalizer verbalizer, TMeta meta) {
        super(verbalizer);
        this.meta = meta;
        // The separator in the float groups is an unescaped dot, so any character between digits
        // counts; "[1.5, 3]" gives groups "1", ".5", "3" and none.
        init(String.format(Locale.ENGLISH, "%s([\\[(])(-?\\d+)(.\\d+)?\\s?,\\s?(-?\\d+)(.\\d+)?([\\])])%s",
                verbalizer.standardPatternStart(),
                verbalizer.standardPatternEnd()));
    }

    /**
    * Replacing a matching result of number intervals by native words.
    */
    @Override
    public String replace(Matcher matcher, String wholeText) {
        Objects.requireNonNull(matcher);
        Objects.requireNonNull(wholeText);
        // Absent float groups default to the empty string, so verbalizeFloat always receives
        // non-null parts.
        String leftInteger = Utils.matcherGetOrDefault(matcher, LEFT_INTEGER_PART_GROUP, Utils.ORIGIN_STR, "");
        String leftFloat = Utils.matcherGetOrDefault(matcher, LEFT_FLOAT_PART_GROUP, Utils.ORIGIN_STR, "");
        String leftVerbalized = verbalizer.verbalizeFloat(leftInteger, leftFloat, meta);
        String rightInteger = Utils.matcherGetOrDefault(matcher, RIGHT_INTEGER_PART_GROUP, Utils.ORIGIN_STR, "");
        String rightFloat = Utils.matcherGetOrDefault(matcher, RIGHT_FLOAT_PART_GROUP, Utils.ORIGIN_STR, "");
        String rightVerbalized = verbalizer.verbalizeFloat(rightInteger, rightFloat, meta);
        // Bracket style is ignored: "[1,2]" and "(1,2)" both read as from-word, left, to-word,
        // right.
        return StringUtils.join(" ", verbalizer.fromWord(), leftVerbalized, verbalizer.toWord(), rightVerbalized);
    }
}
