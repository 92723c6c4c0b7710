/*
 * Runs before the format pipeline and rewrites times that need context. These are h:m:s and h:m
 * ranges, times after a keyword such as 下午 or 闹钟, and times followed within five non-digits by a
 * keyword such as 到达 or 上班. The patterns are compiled once into a map, and replacePost applies
 * them in a fixed order through StringReplacer callbacks.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChinesePostPatternApplier extends AbstractChineseTimePatternApplier {
    /**
     * replacePost looks up patterns by these exact keys, so a renamed key would give a null
     * pattern.
     */
    public Map<String, Pattern> timePattern = new HashMap<>();

    /**
     * constructor
     *
     * @param verbalizer verbalizer
     */
    public ChinesePostPatternApplier(ChineseVerbalizer verbalizer) {
        super(verbalizer);

        // Group 1 is the keyword plus up to five non-digit characters, which are kept verbatim.
        // Group 3 is the hour and group 5 the minute, and a trailing 分 is consumed. For "下午 3:30",
        // group 1 is "下午 ", group 3 is "3" and group 5 is "30".
        timePattern.put("早上时分",
            Pattern.compile(VerbalizerHelper.appendPatternEnd(verbalizer,
                VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(),
                "((早上|晚上|时间为[:]?|下午|上午|闹钟)\\D{0,5})(\\d{1,2})(\\.|:)(\\d{1,2})\\s?(分)?"))));
        // Same keyword prefix as above. Hour, minute and second are groups 3, 5 and 7, and a
        // trailing 秒 is consumed.
        timePattern.put("早上时分秒",
            Pattern.compile(VerbalizerHelper.appendPatternEnd(verbalizer,
                VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(),
                "((早上|晚上|时间为[:]?|下午|上午|闹钟)\\D{0,5})(\\d{1,2})(\\.|:)"
                + "(\\d{1,2})(\\.|:)(\\d{1,2})\\s?(秒)?"))));
        // The keyword sits in a lookahead, so it is not consumed and stays in the text after the
        // time. Hour, minute and second are groups 1, 3 and 5.
        timePattern.put("到达end时分秒",
            Pattern.compile(verbalizer.standardPatternStart() + "(\\d{1,2})(\\.|:)(\\d{1,2})(\\.|:)(\\d{1,2})"
            + "(?=\\D{0,5}(到达|的闹钟|开会|赶班车|上班|下班))"));
        // Hour is group 1 and minute is group 3. An optional 分 is consumed, while the trailing
        // keyword is only looked ahead at.
        timePattern.put("到达end", Pattern.compile(verbalizer.standardPatternStart() + "(\\d{1,2})(\\.|:)(\\d{1,2})\\s?"
            + "(分)?(?=\\D{0,5}(到达|的闹钟|开会|赶班车|上班|下班))"));
        // Six groups in two h:m:s triples. The separator may be ~, -, ～ or /.
        timePattern.put("range",
            Pattern.compile(verbalizer.standardPatternStart() + "(\\d{1,2}):" + "(\\d{1,2}):"
            + "(\\d{1,2})[~\\-～/]" + "(\\d{1,2}):" + "(\\d{1,2}):" + "(\\d{1,2})"));
        timePattern.put("rangeHm",
            Pattern.compile(
            verbalizer.standardPatternStart() + "(\\d{1,2}):" + "(\\d{1,2})[~\\-～/]" + "(\\d{1,2}):" + "(\\d{1,2})"));
    }

    @Override
    public String replaceMatch(Matcher m, String input) {
        return processPmamTime(m, 2, 5, 1);
    }

    private String replaceChineseAfterDigitalHMS(Matcher m) {
        return processTimeMatchHourMinuteSecond(m, 1, 3, 5);
    }

    private String replaceChineseAfterDigitalmatch(Matcher m) {
        return processTime(m, 1, 3);
    }

    private String replaceChineseBeforeDigitalHMS(Matcher m) {
        // The keyword prefix in group 1 is re-emitted before the spoken time.
        return m.group(1) + processTimeMatchHourMinuteSecond(m, 3, 5, 7);
    }

    private String replaceChineseBeforeDigitalmatch(Matcher m) {
        return m.group(1) + processTime(m, 3, 5);
    }

    private String replaceRange(Matcher m) {
        // Each end is verbalized on its own. A failed end falls back to the whole matched text.
        return processTimeMatchHourMinuteSecond(m, 1, 2, 3) + "到" + processTimeMatchHourMinuteSecond(m, 4, 5, 6);
    }

    private String replaceRangeHm(Matcher m) {
        return verbalizer.verbalizeTime(Integer.valueOf(m.group(1)), Integer.valueOf(m.group(2)), null) + "到"
            + verbalizer.verbalizeTime(Integer.valueOf(m.group(3)), Integer.valueOf(m.group(4)), null);
    }

    public void replacePost(TokenizedText tokenizedText) {
        // The full h:m:s range runs first, before any single-time pattern can rewrite one of its
        // ends.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, timePattern.get("range"),
            new StringReplacerCallback() {
                @Override
                public String replace(Matcher m) {
                    return replaceRange(m);
                }
            });
        // The h:m:s keyword form runs before the h:m one, which could otherwise match only its
        // first two fields.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, timePattern.get("早上时分秒"),
            new StringReplacerCallback() {
                @Override
                public String replace(Matcher m) {
                    return replaceChineseBeforeDigitalHMS(m);
                }
            });
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, timePattern.get("早上时分秒"),
            new StringReplacerCallback() {
                @Override
                public String replace(Matcher m) {
                    return replaceChineseBeforeDigitalHMS(m);
                }
            });
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, timePattern.get("早上时分"),
            new StringReplacerCallback() {
                @Override
                public String replace(Matcher m) {
                    return replaceChineseBeforeDigitalmatch(m);
                }
            });
        // The same longest-first order holds for the lookahead forms: h:m:s goes before h:m.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, timePattern.get("到达end时分秒"),
            new StringReplacerCallback() {
                @Override
                public String replace(Matcher m) {
                    return replaceChineseAfterDigitalHMS(m);
                }
            });
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, timePattern.get("到达end"),
            new StringReplacerCallback() {
                @Override
                public String replace(Matcher m) {
                    return replaceChineseAfterDigitalmatch(m);
                }
            });
    }
}
