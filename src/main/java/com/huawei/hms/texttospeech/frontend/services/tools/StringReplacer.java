package com.huawei.hms.texttospeech.frontend.services.tools;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用正则表达式将string中的部分字符替换为期望的字符串
 *
 */
public final class StringReplacer {
    /**
     * 根据matcher正则找到的结果添加至sb中
     *
     * @param matcher  正则匹配器
     * @param callback 替换逻辑回调
     * @param matches  匹配到的结果
     * @param sb       返回结果
     */
    public static void addMatch(Matcher matcher, StringReplacerCallback callback, List<String> matches, StringBuffer sb) {
        // The callback's result is quoted, so '$' and '\' in it are kept as literal text.
        matcher.appendReplacement(sb, Matcher.quoteReplacement(callback.replace(matcher)));
        // matches is optional; when given, each matched text is appended in order of appearance.
        if (matches != null) {
            matches.add(matcher.group());
        }
    }

    /**
     * 通过正则替换string中部分字符
     *
     * @param text   string string字符
     * @param p      Pattern 正则表达式
     * @param target 替换目标字符串
     * @return string
     */
    public static String replace(String text, Pattern p, String target) {
        // No list of matches is collected.
        return replace(text, p, target, null);
    }

    /**
     * Patterns are applied one after another, each on the output of the previous one, so the map's
     * iteration order decides the result.
     */
    public static String replaceMap(String text, Map<Pattern, String> regexMap) {
        for (Map.Entry<Pattern, String> entry : regexMap.entrySet()) {
            text = entry.getKey().matcher(text).replaceAll(entry.getValue());
        }
        return text;
    }
    /**
     * 通过正则替换string中部分字符
     *
     * @param text    string 字符串
     * @param p       Pattern 正则表达式
     * @param target  替换目标字符串
     * @param matches string [非必需]匹配到的字符串
     * @return string
     */
    public static String replace(String text, Pattern p, String target, List<String> matches) {
        // target may use $n group references, as in Matcher.replaceAll.
        Matcher matcher = p.matcher(text);
        String out = matcher.replaceAll(target);
        // The collected matches are those in the original text, not in the replaced output.
        if (matches != null) {
            // replaceAll leaves the matcher without a current match, so search again to collect them
            matcher.reset();
            while (matcher.find()) {
                matches.add(matcher.group());
            }
        }
        return out;
    }

    /**
     * 根据callback中字符串替换正则字符
     *
     * @param text  string 字符串
     * @param p     Pattern 正则表达式
     * @param input 替换逻辑回调
     * @return string
     */
    public static String replace(String text, Pattern p, StringReplacerCallback input) {
        return replace(text, p, input, null);
    }

    /**
     * 根据callback中字符串替换正则字符
     *
     * @param text    string 字符串
     * @param p       Pattern 正则表达式
     * @param input   替换逻辑回调
     * @param matches string [非必需]匹配到的字符串
     * @return string
     */
    public static String replace(String text, Pattern p, StringReplacerCallback input, List<String> matches) {
        Matcher matcher = p.matcher(text);
        String out;
        // When nothing matches, the input string itself is returned and the callback is never
        // called.
        if (matcher.find()) {
            StringBuffer sb = new StringBuffer();
            addMatch(matcher, input, matches, sb);
            // The callback is called once per match, left to right, and may read any capture group
            // of the current match.
            while (matcher.find()) {
                addMatch(matcher, input, matches, sb);
            }
            // Copies the text after the last match.
            matcher.appendTail(sb);
            out = sb.toString();
        } else {
            out = text;
        }
        return out;
    }

}
