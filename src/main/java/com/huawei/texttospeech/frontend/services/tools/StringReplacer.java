/*
 * Wraps regex replacement for both java.util.regex and the named-group com.google.code.regexp
 * library, with a parallel set of overloads for each. The replacement is either a fixed string or
 * a callback that computes text per match. An optional matchedList collects the whole text of each
 * match. The map variants apply their patterns one after another, each to the previous output.
 */
package com.huawei.texttospeech.frontend.services.tools;

import com.google.code.regexp.Pattern;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Set of simple helpers for replacing in strings.
 */

public class StringReplacer {

    /**
     * Appends to sb the text between the previous match and this one, then the callback's result.
     * appendReplacement treats '$' and '\' in that result as group references and escapes.
     */
    public static void addMatch(Matcher matcher, StringReplacerCallback callback, List<String> matchedList, StringBuffer sb) {
        matcher.appendReplacement(sb, callback.replace(matcher));
        if (matchedList != null) {
            matchedList.add(matcher.group());
        }
    }

    /**
     * Same as the java.util.regex version, but for the named-group matcher and
     * StringReplacerCallback2.
     */
    public static void addMatch(com.google.code.regexp.Matcher matcher,
            StringReplacerCallback2 callback, List<String> matchedList, StringBuffer sb) {
        matcher.appendReplacement(sb, callback.replace(matcher));
        if (matchedList != null) {
            matchedList.add(matcher.group());
        }
    }

    public static String replace(String origStr, Pattern from, String to) {
        return replace(origStr, from, to, null);
    }

    /**
     * Matches are collected with a find loop before replaceAll performs the actual replacement.
     */
    public static String replace(String origStr, Pattern from, String to, List<String> matchedList) {
        com.google.code.regexp.Matcher matcher = from.matcher(origStr);
        if (matchedList != null) {
            while (matcher.find()) {
                matchedList.add(matcher.group());
            }
        }
        String newString = matcher.replaceAll(to);
        return newString;
    }

    public static String replace(String origStr, java.util.regex.Pattern from, String to) {
        return replace(origStr, from, to, null);
    }

    /**
     * replaceAll resets the matcher, so the earlier find loop does not stop any match from being
     * replaced.
     */
    public static String replace(String origStr, java.util.regex.Pattern from, String to, List<String> matchedList) {
        java.util.regex.Matcher matcher = from.matcher(origStr);
        if (matchedList != null) {
            while (matcher.find()) {
                matchedList.add(matcher.group());
            }
        }
        return matcher.replaceAll(to);
    }

    public static String replace(String origStr, Pattern from, StringReplacerCallback2 callback) {
        return replace(origStr, from, callback, null);
    }

    public static String replace(String origStr, java.util.regex.Pattern from, StringReplacerCallback callback) {
        return replace(origStr, from, callback, null);
    }

    /**
     * Without a match, the original string is returned unchanged and no buffer is built. Otherwise
     * each match goes to the callback in order, and appendTail adds the text after the last match.
     */
    public static String replace(String origStr, Pattern from, StringReplacerCallback2 callback, List<String> matchedList) {
        com.google.code.regexp.Matcher matcher = from.matcher(origStr);
        if (matcher.find()) {
            StringBuffer sb = new StringBuffer();
            addMatch(matcher, callback, matchedList, sb);
            while (matcher.find()) {
                addMatch(matcher, callback, matchedList, sb);
            }
            matcher.appendTail(sb);
            origStr = sb.toString();
        }
        return origStr;
    }

    public static String replace(String origStr, java.util.regex.Pattern from, StringReplacerCallback callback, List<String> matchedList) {
        java.util.regex.Matcher matcher = from.matcher(origStr);
        if (matcher.find()) {
            StringBuffer sb = new StringBuffer();
            addMatch(matcher, callback, matchedList, sb);
            while (matcher.find()) {
                addMatch(matcher, callback, matchedList, sb);
            }
            matcher.appendTail(sb);
            origStr = sb.toString();
        }
        return origStr;
    }

    /**
     * The iteration order of the map decides the result when patterns interact. Example: applying
     * a→b and then b→c turns "a" into "c", while the reverse order gives "b".
     */
    public static String replaceMap(String origStr, Map<java.util.regex.Pattern, String> replaceMap) {
        for (java.util.regex.Pattern key : replaceMap.keySet()) {
            origStr = key.matcher(origStr).replaceAll(replaceMap.get(key));
        }
        return origStr;
    }

    public static String replaceMap2(String origStr, Map<Pattern, String> replaceMap) {
        for (Pattern key : replaceMap.keySet()) {
            origStr = key.matcher(origStr).replaceAll(replaceMap.get(key));
        }
        return origStr;
    }

    public static String replaceMapFunc(String origStr, Map<java.util.regex.Pattern, StringReplacerCallback> replaceMap) {
        return replaceMapFunc(origStr, replaceMap, null);
    }

    /**
     * The same matchedList receives the matches of every pattern, pattern by pattern, each taken
     * from the string as already rewritten.
     */
    public static String replaceMapFunc(String origStr, Map<java.util.regex.Pattern, StringReplacerCallback> replaceMap, List<String> matchedList) {
        for (java.util.regex.Pattern key : replaceMap.keySet()) {
            origStr = StringReplacer.replace(origStr, key, replaceMap.get(key), matchedList);
        }
        return origStr;
    }
}
