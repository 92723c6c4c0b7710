/*
 * Verbalizes Russian clock times that may be preceded by a preposition, which selects the
 * grammatical case of the spoken time. One pattern is compiled after the base constructor returns.
 * replace sends each match to the overridden matcherToVerbalizedString, which reads the
 * preposition, asks the verbalizer for its case and keeps the original text when no case is found
 * or a number fails to parse.
 */
package com.huawei.texttospeech.frontend.services.replacers.time;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Time replacer for Russian language.
 */
public class RussianTimeReplacer extends AbstractTimeReplacer<RussianVerbalizer> {
    /**
     * Only a lookup key into timePatterns, written as an example of the text it targets; it is
     * never parsed.
     */
    public static final String STANDARD_SEMICOLON_TIME_PATTERN_KEY_WITH_PREPOSITION = "В 24:60:60";

    public Map<String, Pattern> timePatterns;

    public RussianTimeReplacer(RussianVerbalizer timeVerbalizer) {
        super(timeVerbalizer);
        setTimePatterns();
    }

    private void setTimePatterns() {
        timePatterns = new HashMap<>();
        // The '?' makes the last element of the preposition regex optional; after it come hour,
        // minutes and an optional ':' with optional two-digit seconds, so "12:05:" matches with no
        // seconds.
        timePatterns.put(STANDARD_SEMICOLON_TIME_PATTERN_KEY_WITH_PREPOSITION,
                Pattern.compile(verbalizer.standardPatternStart()
                        + verbalizer.dateTimePrepositionReg() + "?\\s?(\\d{1,2}):\\s?(\\d{2})"
                        + "(:\\s?(\\d{2})?)?" + verbalizer.standardPatternEnd()));
    }

    @Override
    public List<AbstractTimePatternApplier> initializeTimeReplacePipeline() {
        // No pattern appliers are used; the single pattern in replace does all matching.
        return Collections.emptyList();
    }

    @Override
    public String matcherToVerbalizedString(Matcher matcher, int hourGroup, int minuteGroup, int secondGroup) {
        try {
            // A missing preposition becomes "" so defineCase gets a string; with the callback's
            // indices, group 1 is the preposition and groups 2, 3 and 5 are hour, minutes and
            // seconds.
            String preposition = matcher.group(1) == null ? "" : matcher.group(1);
            CaseRussian caseRussian = verbalizer.defineCase(preposition);
            if (caseRussian != null) {
                StringBuilder sb = new StringBuilder(preposition);
                Integer hour = Integer.valueOf(matcher.group(hourGroup));
                Integer minutes = minuteGroup != -1 && matcher.group(minuteGroup) != null ?
                        Integer.valueOf(matcher.group(minuteGroup)) : null;
                Integer seconds = secondGroup != -1 && matcher.group(secondGroup) != null ?
                        Integer.valueOf(matcher.group(secondGroup)) : null;
                // The preposition is kept ahead of the spoken time with one space, so when it is
                // empty but still yields a case, the result starts with a space.
                return sb.append(" ").append(verbalizer.verbalizeTime(hour, minutes, seconds, caseRussian)).toString();
            } else {
                // Thrown into its own catch, so a preposition without a case leaves the matched
                // text as written, the same as a number that fails to parse.
                throw new IllegalArgumentException("unknown preposition");
            }
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                timePatterns.get(STANDARD_SEMICOLON_TIME_PATTERN_KEY_WITH_PREPOSITION),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher matcher) {
                        // Group 4 is the optional ':' plus seconds wrapper, so it is skipped.
                        return matcherToVerbalizedString(matcher, 2, 3, 5);
                    }
                }, tokenizedText.time);
        return tokenizedText;
    }
}
