/*
 * Rewrites clock times in Thai text through five regex passes over the same string. The passes
 * cover times with an am/pm marker, times followed by the Thai clock suffix, times in Thai digits,
 * hour ranges, and plain colon-separated times. Each pass gives its matches to a helper that
 * parses the capture groups into integers and calls a ThaiVerbalizer method. On any
 * IllegalArgumentException the helper returns the match unchanged. Every pass works on the output
 * of the one before it.
 */
package com.huawei.texttospeech.frontend.services.replacers.time;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.ThaiVerbalizer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * handle TimeReplacers at Thai for numbers
 */
public class ThaiTimeReplacer extends AbstractTimeReplacer<ThaiVerbalizer> {
    /**
     * Placed between the two spoken ends of a range.
     */
    public static final String TIME_DURATION_DELIMITER = " ถึง ";

    public final String PM_AM_REG = "(pm|am|PM|AM|p\\.m\\.|a\\.m\\.|P\\.M\\.|A\\.M\\.)";
    public final String CLOCK_REG = "(น.)";

    /**
     * Keys are example strings used only to look the patterns up in replace.
     */
    public Map<String, Pattern> datePatterns;
    /**
     * The same object given to super, kept under its concrete type for the Thai-only verbalize
     * methods.
     */
    public ThaiVerbalizer verbalizerThai;

    public ThaiTimeReplacer(ThaiVerbalizer timeVerbalizer) {
        super(timeVerbalizer);
        verbalizerThai = timeVerbalizer;
        // Most patterns are bounded by (?<=\W) and (?=\W), so a time at the very start or end of
        // the text, with no character beside it, is not matched; the range pattern has only the
        // lookbehind.
        datePatterns = new HashMap<>();

        // Text normalization for time: 1:11 am, 7.30 a.m.
        datePatterns.put("7.30 A.M.", Pattern.compile("(?<=\\W)(\\d{1,2})(\\.|:)(\\d{1,2})\\s?" + PM_AM_REG + "(?=\\W)"));

        // Text normalization for time: 12:15:13 น.
        datePatterns.put("7:30:18 น.", Pattern.compile("(?<=\\W)((\\d{1,2})([\\.:](\\d\\d))([\\.:](\\d\\d))?\\s?"+ CLOCK_REG +")(?=\\W)"));
        // ๑๒:๑๕:๑๓.๒๖
        // Text normalization for time thai special 12:15:13.26
        datePatterns.put("\u0e58:\u0e50\u0e52:\u0e53\u0e57.\u0e58\u0e56", Pattern.compile("(?<=\\W)(([\\u0E50-\\u0E59]{1,2})([\\.:]([\\u0E50-\\u0E59]{1,2}))([\\.:]([\\u0E50-\\u0E59]{1,2}))?([\\.:]([\\u0E50-\\u0E59]{1,2}))?)(?=\\W)"));
        // Text normalization for time: 12:15:13
        datePatterns.put("24:60:60", Pattern.compile("(?<=\\W)(\\d{1,2}):\\s?(\\d{2})((:|\\.)\\s?(\\d{2})?)?(?=\\W)"));
        // Text normalization for time: 7:00-8:30
        datePatterns.put("7:00-8:30", Pattern.compile("(?<=\\W)(\\d{1,2})(:)(\\d{1,2})\\s?-\\s?(\\d{1,2})(:)(\\d{1,2})"));
    }

    // 7:30 น.
    private String matchToStringClock(Matcher matcher, int hourGroup, int minuteGroup, int secondGroup, int clockGroup) {
        // Expects the suffix pattern's groups: 2 hour, 4 minutes, 6 optional seconds and 7 the
        // suffix, so "7:30 น." gives 7, 30, null and the suffix text; minutes are required by that
        // pattern.
        try {
            Integer hour = Integer.valueOf(matcher.group(hourGroup));
            Integer minutes = Integer.valueOf(matcher.group(minuteGroup));
            Integer seconds = matcher.group(secondGroup) == null ? null : Integer.valueOf(matcher.group(secondGroup));
            String clock = matcher.group(clockGroup);
            return verbalizerThai.verbalizeTimeClock(hour, minutes, seconds, clock);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

    // 7.30 A.M.
    private String matchToStringPmAm(Matcher matcher, int hourGroup, int minuteGroup, int amPmGroup) {
        // Groups 1 and 3 are hour and minutes and group 4 is the marker as written, e.g. "7.30
        // a.m." gives 7, 30 and "a.m."; '.' or ':' may separate the numbers.
        try {
            Integer hour = Integer.valueOf(matcher.group(hourGroup));
            Integer minutes = matcher.group(minuteGroup) == null ? null : Integer.valueOf(matcher.group(minuteGroup));
            String amPm = matcher.group(amPmGroup);
            return verbalizerThai.verbalizeTimeAmPm(hour, minutes, amPm);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

    // Text normalization for range time: 7:00-8:30
    private String matchToStringRange(Matcher matcher, int hourGroup, int minuteGroup, int hourGroup1, int minuteGroup1) {
        // Each end is verbalized without seconds and joined by the delimiter; a failure on either
        // end returns the whole match, not half a range.
        try {
            StringBuilder sb = new StringBuilder();

            Integer hour = Integer.valueOf(matcher.group(hourGroup));
            Integer minutes = matcher.group(minuteGroup) == null ? null : Integer.valueOf(matcher.group(minuteGroup));
            sb.append(verbalizerThai.verbalizeTime(hour, minutes, null)).append(TIME_DURATION_DELIMITER);

            hour = Integer.valueOf(matcher.group(hourGroup1));
            minutes = matcher.group(minuteGroup1) == null ? null : Integer.valueOf(matcher.group(minuteGroup1));
            sb.append(verbalizerThai.verbalizeTime(hour, minutes, null));

            return sb.toString();
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

    // ๘:๕๖:๕๐
    // Text normalization for time thai special: 12:15:13
    private String matchToStringThaiTime(Matcher matcher, int hourGroup, int minuteGroup, int secondGroup, int thousandGroup) {
        try {
            // Integer.valueOf accepts any Unicode decimal digit through Character.digit, so groups
            // written in Thai digits parse to ordinary integers; groups 6 and 8 are optional and
            // become null when absent.
            Integer hour = Integer.valueOf(matcher.group(hourGroup));
            Integer minutes = Integer.valueOf(matcher.group(minuteGroup));
            Integer seconds = matcher.group(secondGroup) == null ? null : Integer.valueOf(matcher.group(secondGroup));
            Integer thousands = matcher.group(thousandGroup) == null ? null : Integer.valueOf(matcher.group(thousandGroup));
            return verbalizerThai.verbalizeTimeSpecialInThai(hour, minutes, seconds, thousands);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

    @Override
    public List<AbstractTimePatternApplier> initializeTimeReplacePipeline() {
        return Collections.emptyList();
    }

    @Override
    public TokenizedText replace(TokenizedText text) {
        // Runs before the plain colon pass, which would otherwise take "1:11" and leave the marker
        // behind.
        text.text = StringReplacer.replace(text.text, datePatterns.get("7.30 A.M."), new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return matchToStringPmAm(matcher, 1, 3, 4);
            }
        }, text.time);
        // Also ahead of the plain pass, whose lookahead accepts the space before the suffix and
        // would leave the suffix unspoken.
        text.text = StringReplacer.replace(text.text, datePatterns.get("7:30:18 น."), new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return matchToStringClock(matcher, 2, 4, 6, 7);
            }
        }, text.time);
        text.text = StringReplacer.replace(text.text, datePatterns.get("\u0e58:\u0e50\u0e52:\u0e53\u0e57.\u0e58\u0e56"),
                new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return matchToStringThaiTime(matcher, 2, 4, 6, 8);
            }
        }, text.time);
        // Ranges come before the plain pass, which would otherwise match each end of "7:00-8:30"
        // on its own because '-' satisfies its lookahead.
        text.text = StringReplacer.replace(text.text, datePatterns.get("7:00-8:30"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return matchToStringRange(matcher, 1, 3, 4, 6);
            }
        }, text.time);
        text.text = StringReplacer.replace(text.text, datePatterns.get("24:60:60"), new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                // Groups 1, 2 and 5 go to the inherited helper and on to verbalizeTime; the second
                // separator may be ':' or '.', and "12:05:" matches with no seconds.
                return matcherToVerbalizedString(matcher, 1, 2, 5);
            }
        }, text.time);

        return text;
    }
}
