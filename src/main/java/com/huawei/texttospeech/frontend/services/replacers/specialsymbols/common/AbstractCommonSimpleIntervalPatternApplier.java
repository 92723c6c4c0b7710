/*
 * Turns a matched numeric interval into the words "fromWord first toWord second". The constructor
 * asks the SetExpressionVerbalizer for an interval regex built from the subclass's number regex,
 * with the two limits in named groups, and compiles it through init. replace reads both groups and
 * verbalizes each limit with verbalizeIntervalLimit. If a limit is empty or verbalization throws
 * IllegalArgumentException, the match is kept unchanged.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.common;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.common.SetExpressionVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.regex.Matcher;

public abstract class AbstractCommonSimpleIntervalPatternApplier extends AbstractPatternApplier {
    public static final String ONE_OR_BOTH_LIMITS_ARE_EMPTY_EXCEPTION = "At least one limit is empty exception";
    /**
     * Both group names are used in the regex built by the constructor and again in replace, so the
     * two must stay in step.
     */
    public static final String SECOND_LIMIT_GROUP_NAME = "secondLimitGName";
    public static final String FIRST_LIMIT_GROUP_NAME = "firstLimitGName";

    public final String fromWord;
    public final String toWord;
    public final SetExpressionVerbalizer setExpressionVerbalizer;

    public AbstractCommonSimpleIntervalPatternApplier(
        Verbalizer verbalizerContext,
        SetExpressionVerbalizer setExpressionVerbalizer,
        String fromWord,
        String toWord
    ) {
        super(verbalizerContext);
        this.fromWord = fromWord;
        this.toWord = toWord;
        this.setExpressionVerbalizer = setExpressionVerbalizer;
        // Called from the constructor, so a subclass implementation runs before the subclass's own
        // fields are set.
        String numberRegex = getNumberRegex();
        String simpleIntervalRegex = setExpressionVerbalizer
            .getSimpleIntervalRegex(numberRegex, FIRST_LIMIT_GROUP_NAME, SECOND_LIMIT_GROUP_NAME);
        this.init(simpleIntervalRegex);
    }

    public abstract String getNumberRegex();

    @Override
    public String replace(Matcher matcher, String replaceTo) {
        try {
            // Each limit is read by group name, with an empty string passed as the default.
            final String firstLimit = Utils
                .matcherGetOrDefault(matcher, FIRST_LIMIT_GROUP_NAME, Utils.ORIGIN_STR, "");
            final String secondLimit = Utils
                .matcherGetOrDefault(matcher, SECOND_LIMIT_GROUP_NAME, Utils.ORIGIN_STR, "");
            // The exception thrown here is caught below, so an interval missing a limit falls back
            // to the original matched text.
            if (firstLimit.isEmpty() || secondLimit.isEmpty()) {
                throw new IllegalArgumentException(ONE_OR_BOTH_LIMITS_ARE_EMPTY_EXCEPTION);
            }
            String verbalizedFirstLimit = setExpressionVerbalizer.verbalizeIntervalLimit(firstLimit);
            String verbalizedSecondLimit = setExpressionVerbalizer.verbalizeIntervalLimit(secondLimit);
            // With fromWord "from", toWord "to" and limits "3" and "5", the result is "from", the
            // verbalized 3, "to" and the verbalized 5, joined by single spaces.
            return StringUtils.join(" ", fromWord, verbalizedFirstLimit, toWord, verbalizedSecondLimit);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }
}
