/*
 * Shared base for Italian number appliers: it holds regex fragments and group numbers that
 * subclasses splice into their own patterns, precompiled patterns for stripping separators, and
 * helpers for K-multiplied numbers, short digit runs and integer ranges. Subclasses compile their
 * regex through init in their constructors and turn each match into words in replace(Matcher,
 * String).
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base representation of {@link AbstractPatternApplier} for italian language.
 */
public abstract class AbstractItalianNumberPatternApplier extends AbstractPatternApplier<ItalianVerbalizer> {
    /**
     * This is a separate instance from META below; the dotted-number appliers pass this one, while
     * processRange passes META.
     */
    public static final ItalianMetaNumber DEFAULT_META = new ItalianMetaNumber();

    /**
     * Initializes a new instance.
     *
     * @param verbalizer The verbalizer.
     */
    public AbstractItalianNumberPatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
    }

    public static final String MULTIPLIER_NAME = "multiplier";

    // Named group matching the K multiplier of a number, e.g. 3.6K
    public static final String MULTIPLIER = "[Kk]";
    public static final String MULTIPLIER_GROUP = Utils.namedGroupRegex(MULTIPLIER_NAME, MULTIPLIER);

    public static final Pattern DOT = Pattern.compile("\\.");
    public static final Pattern DIGIT_SEPARATORS = Pattern.compile("[\\.\\,]");
    public static final Pattern SPACE = Pattern.compile(" ");
    public final static ItalianMetaNumber META = new ItalianMetaNumber();

    /**
     * Group 1 is an optional, possibly negative integer, group 2 the dot or comma, and group 3 the
     * digits after it, or an empty match at end of input. For example, "-3,25" gives "-3", "," and
     * "25".
     */
    public final static String NUMBER_PATTERN = "(-?\\d+)?(\\.|\\,)(\\d+|$)";
    /**
     * Non-capturing, so one or two hyphens or an en dash can sit between two numbers without
     * shifting the group numbers of the patterns around it.
     */
    public final static String RANGE_DELIMITER_PATTERN = "(?:-{1,2}|–)";

    // Group numbers of NUMBER_PATTERN
    public final static int INTEGER_PART_GROUP = 1;
    public final static int SEPARATOR_GROUP = 2;
    public final static int FLOAT_PART_GROUP = 3;
    public final static char ZERO_CHAR = '0';

    // length the float part is padded to with zeros when applying the K multiplier
    public static final int FLOAT_LENGTH = 3;
    public static final int MAX_GROUP_LENGTH = 3;
    public static final int MAX_NUMBER_LENGTH = 4;
    public static final int MIN_GROUP_LENGTH = 1;

    /**
     * Precondition: floatPart has at most FLOAT_LENGTH digits, since a longer one gives nCopies a
     * negative count and throws IllegalArgumentException. Example: "3" and "6" give "3" + "6" +
     * "00" = "3600".
     */
    public String applyKmultiplier(String intPart, String floatPart) {
        final String contractedFloat = StringUtils.join("", Collections.nCopies(FLOAT_LENGTH - floatPart.length(), "0"));

        return StringUtils.join(
                "",
                intPart,
                floatPart,
                contractedFloat
        );
    }

    /**
     * Counts the digit run that starts at pos, taking the character at pos as its first digit
     * without checking it. A run longer than MAX_NUMBER_LENGTH collapses to MIN_GROUP_LENGTH, so
     * "123a" from 0 gives 3 but "12345" gives 1.
     */
    private int numberSequenceLength(String origin, int pos) {
        int curSequenceLength = 1;

        while (pos + curSequenceLength < origin.length()
                && Character.isDigit(origin.charAt(pos + curSequenceLength))) {
            curSequenceLength++;

            if (curSequenceLength > MAX_NUMBER_LENGTH) {
                return MIN_GROUP_LENGTH;
            }
        }
        return curSequenceLength;
    }

    /**
     * Returns the single start character when a digit comes just before it or when it is the last
     * character. Otherwise it copies up to the counted run, so "x2024y" at 1 gives "2024" and
     * "123456" at 0 gives "1". The loop recounts the run on every pass, always getting the same
     * length.
     */
    public String numberString(String origin, int currentSequenceStartPos) {
        StringBuilder currentSequence = new StringBuilder(String.valueOf(origin.charAt(currentSequenceStartPos)));
        if (currentSequenceStartPos > 0 && Character.isDigit(origin.charAt(currentSequenceStartPos - 1))) {
            return currentSequence.toString();
        }

        if (currentSequenceStartPos == origin.length() - 1) {
            return currentSequence.toString();
        }

        for (int curSequenceLength = MIN_GROUP_LENGTH;
             curSequenceLength < numberSequenceLength(origin, currentSequenceStartPos); curSequenceLength++) {
            currentSequence.append(origin.charAt(currentSequenceStartPos + curSequenceLength));
        }

        return currentSequence.toString();
    }

    /**
     * An equal or descending pair is not spoken as a range: a=5, b=3 gives the two verbalized
     * integers joined by ", ", while a=3, b=5 goes to verbalizeSimpleRange.
     */
    public String processRange(Matcher m, int a, int b) {
        if (a >= b) {
            return StringUtils.join(", ",
                    verbalizer.verbalizeInteger(Integer.toString(a), META),
                    verbalizer.verbalizeInteger(Integer.toString(b), META)
            );
        } else {
            return verbalizer.verbalizeSimpleRange(
                    verbalizer.verbalizeInteger(Integer.toString(a), META),
                    verbalizer.verbalizeInteger(Integer.toString(b), META)
            );
        }
    }
}
