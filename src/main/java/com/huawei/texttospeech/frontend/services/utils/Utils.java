/*
 * Regex helpers that read a capture group by index or by name, pass non-null group text through a
 * StringFunction and otherwise return a fallback; they also build named-group patterns, order
 * strings longest first and find class path resources. The overloads take either the imported
 * named-group library's Matcher or java.util.regex.Matcher. Below API level 26, named lookups on
 * the platform matcher go through changeMatcher, which reads the matcher's input text by
 * reflection and recompiles its pattern with the library. The caller then calls
 * find(matcher.start()) to reach the same match before reading the group. When that rebuild fails,
 * callers return their fallback, an empty string or -1.
 */
package com.huawei.texttospeech.frontend.services.utils;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

public class Utils {
    public static final String TAG = "Utils";

    /**
     * Filled in by namedGroupRegex, with the group name first and the regex second: the name "num"
     * and the regex "[0-9]+" give "(?<num>[0-9]+)".
     */
    public static final String NAMED_GROUP_PATTERN = "(?<%s>%s)";

    /**
     * Input is not null, or a exception will be thrown
     *
     * @param path
     */
    public static void checkPath(String path) {
        // Only null is rejected; an empty path passes.
        if (path == null) {
            throw new IllegalArgumentException("path param must not be null");
        }
    }

    /**
     * mapper from String to Integer using method Integer::parseInt
     */
    public static final StringFunction<Integer> PARSE_INT = new StringFunction<Integer>() {
        @Override
        public Integer exec(String param) {
            // Throws NumberFormatException for text that is not a decimal integer, such as a group
            // holding "1.5".
            return Integer.parseInt(param);
        }
    };

    public static final StringFunction<String> ORIGIN_STR = new StringFunction<String>() {
        @Override
        public String exec(String param) {
            return param;
        }
    };

    public static final StringFunction<String> FIRST_STR = new StringFunction<String>() {
        @Override
        public String exec(String param) {
            // Drops the first character, so "+42" becomes "42"; an empty string makes substring(1)
            // throw StringIndexOutOfBoundsException.
            return param.substring(1);
        }
    };

    /**
     * Named group of the matcher
     *
     * @param matcher matched
     * @param name group name
     * @return group text
     */
    public static String getMatcherGroup(final Matcher matcher, final String name) {
        return matcher.group(name);
    }

    /**
     * longer strings first, then lexicographic order
     *
     * @return Comparator
     */
    public static Comparator<String> lengthComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Equal lengths fall back to natural order, so only equal strings compare as 0.
                if (o1.length() == o2.length()) {
                    return o1.compareTo(o2);
                }
                // The length difference puts longer strings first: "abc" against "de" gives 2 - 3
                // = -1, so "abc" sorts ahead. Lengths are never negative, so the subtraction
                // cannot overflow.
                return o2.length() - o1.length();
            }
        };
    }

    /**
     * Matcher group
     *
     * @param <R> handle type
     * @return R value or orElse
     */
    public static <R> R matcherGetOrDefault(Matcher matcher, int group, StringFunction<R> handler,
        R orElse) {
        // A null matcher throws NullPointerException. A group that took no part in the match
        // yields null, so the handler is skipped and orElse is returned.
        if (Objects.requireNonNull(matcher).group(group) != null) {
            return handler.exec(matcher.group(group));
        }
        return orElse;
    }

    /**
     * Matcher group
     *
     * @param <R> handle type
     * @return R value or orElse
     */
    public static <R> R matcherGetOptionalOrDefault(Matcher matcher, String group,
        StringFunction<R> handler, R orElse) {
        if (Objects.requireNonNull(matcher).group(group) != null) {
            return handler.exec(matcher.group(group));
        }
        return orElse;
    }

    /**
     * Matcher group
     *
     * @param <R> handle type
     * @return R value or orElse
     */
    public static <R> R matcherGetOrDefault(Matcher matcher, String name,
        StringFunction<R> handler, R orElse) {
        if (Objects.requireNonNull(matcher).group(name) != null) {
            return handler.exec(matcher.group(name));
        }
        return orElse;
    }

    /**
     * Construct a format string for named group regex expression
     *
     * @param name group name
     * @param regex regex expression
     * @return regex format text
     */
    public static final String namedGroupRegex(String name, String regex) {
        return String.format(Locale.ROOT, NAMED_GROUP_PATTERN, name, regex);
    }

    /**
     * find a resource through the class loader
     *
     * @param path path
     * @return URL
     */
    public static URL pathURL(String path) {
        // Looks the path up from the class loader's root and never returns null: a missing
        // resource throws UnsupportedOperationException naming the path.
        URL resource = Utils.class.getClassLoader().getResource(path);
        if (resource == null) {
            throw new UnsupportedOperationException(
                String.format(Locale.ENGLISH, "file %s does not exist", path));
        }
        return resource;
    }

    /**
     * Index-based groups need no API-level check, unlike the named overloads below.
     */
    public static <R> R matcherGetOrDefault(java.util.regex.Matcher matcher, int group,
        StringFunction<R> handler, R orElse) {
        if (Objects.requireNonNull(matcher).group(group) != null) {
            return handler.exec(matcher.group(group));
        }
        return orElse;
    }

    public static <R> R matcherGetOrDefault(java.util.regex.Matcher matcher, String name,
        StringFunction<R> handler, R orElse) {
        Objects.requireNonNull(matcher);
        // VERSION_CODES.O is API level 26; from that level on, the platform matcher resolves group
        // names itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (matcher.group(name) != null) {
                return handler.exec(matcher.group(name));
            }
        } else {
            Matcher tmpMatcher = changeMatcher(matcher);
            if (tmpMatcher == null) {
                SmartLog.e(TAG, "sdk version less than 26 and change matcher fail");
                // A failed rebuild, for example over an empty input text, yields orElse, just as a
                // missing group would.
                return orElse;
            }
            // The rebuilt matcher searches from the start of the original matcher's current match,
            // so find() returns that same match. The return value of find() is not checked.
            tmpMatcher.find(matcher.start());
            if (tmpMatcher.group(name) != null) {
                return handler.exec(tmpMatcher.group(name));
            }
        }
        return orElse;
    }

    public static String getMatcher(java.util.regex.Matcher matcher, int group) {
        return Objects.requireNonNull(matcher).group(group);
    }

    public static String getMatcherGroup(java.util.regex.Matcher matcher, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return matcher.group(name);
        } else {
            Matcher tmpMatcher = changeMatcher(matcher);
            if (tmpMatcher == null) {
                // A failed rebuild returns an empty string, while a group that took no part in the
                // match returns null, so callers can see two different empty results.
                return "";
            }
            tmpMatcher.find(matcher.start());
            return tmpMatcher.group(name);
        }
    }

    public static int getMatcherEnd(final java.util.regex.Matcher matcher, final String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return matcher.end(name);
        } else {
            Matcher tmpMatcher = changeMatcher(matcher);
            if (tmpMatcher == null) {
                // -1 signals a failed rebuild, the same value the platform matcher gives for a
                // group absent from the match.
                return -1;
            }
            tmpMatcher.find(matcher.start());
            return tmpMatcher.end(name);
        }
    }

    public static int getMatcherStart(final java.util.regex.Matcher matcher, final String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return matcher.start(name);
        } else {
            Matcher tmpMatcher = changeMatcher(matcher);
            if (tmpMatcher == null) {
                return -1;
            }
            tmpMatcher.find(matcher.start());
            return tmpMatcher.start(name);
        }
    }

    /**
     * Same flow as the name-based matcherGetOrDefault for the platform matcher, including the
     * reflection fallback below API level 26.
     */
    public static <R> R matcherGetOptionalOrDefault(java.util.regex.Matcher matcher, String group,
        StringFunction<R> handler, R orElse) {
        Objects.requireNonNull(matcher);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (matcher.group(group) != null) {
                return handler.exec(matcher.group(group));
            }
        } else {
            Matcher tmpMatcher = changeMatcher(matcher);
            if (tmpMatcher == null) {
                SmartLog.e(TAG, "sdk version less than 26 and change matcher fail");
                return orElse;
            }
            tmpMatcher.find(matcher.start());
            if (tmpMatcher.group(group) != null) {
                return handler.exec(tmpMatcher.group(group));
            }
        }
        return orElse;
    }

    /**
     * Rebuilds a library matcher over the same input by reading the platform matcher's private
     * field named "text", a name that comes from the platform's implementation. The result has not
     * been advanced, so callers must call find before reading groups. Returns null when no String
     * was read or the text is empty.
     */
    public static Matcher changeMatcher(java.util.regex.Matcher matcher) {
        String matcherPatternStr = matcher.pattern().pattern();
        Field[] declaredFields = null;
        Object obj = null;
        try {
            declaredFields = matcher.getClass().getDeclaredFields();
            for (Field declaredField : declaredFields) {
                // Any runtime exception from reflection in this loop goes to the outer catch,
                // which logs it and abandons the remaining fields; obj keeps whatever was read
                // before the exception.
                declaredField.setAccessible(true);
                try {
                    if ("text".equals(declaredField.getName())) {
                        obj = declaredField.get(matcher);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "changeMatcher exception " + e);
        }

        String text = "";
        if (obj != null && obj instanceof String) {
            text = (String) obj;
        }

        // Empty input counts as a failure, so callers fall back even when their pattern could
        // match empty text.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // The pattern is recompiled with the original pattern string and flags.
        Pattern pattern = Pattern.compile(matcherPatternStr, matcher.pattern().flags());
        // A fresh matcher over the recovered text, positioned at its start.
        return pattern.matcher(text);
    }
}
