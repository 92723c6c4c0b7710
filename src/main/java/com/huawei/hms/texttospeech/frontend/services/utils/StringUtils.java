/*
 * Collects stateless string and char-array helpers: linear search in a char array, blank checks
 * that treat whitespace-only text as empty, delimiter joins over arrays, lists and sets, and
 * compiling a batch of regex strings into Patterns.
 */
package com.huawei.hms.texttospeech.frontend.services.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * String Common Utils
 *
 */

public class StringUtils {
    public static boolean contains(char[] array, char value) {
        return (indexOf(array, value) != -1);
    }

    public static int indexOf(char[] array, char valueToFind) {
        return indexOf(array, valueToFind, 0);
    }

    /**
     * Scans left to right from startIndex and returns the first matching position, or -1 for a
     * null array, no match, or a start at or past the end; a negative start is clamped to 0, so
     * indexOf(arr, c, -5) searches the whole array.
     */
    public static int indexOf(char[] array, char valueToFind, int startIndex) {
        if (array == null) {
            return -1;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        for (int i = startIndex; i < array.length; i++) {
            if (valueToFind == array[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Determine whether the string is empty.
     *
     */
    public static boolean isEmpty(String text) {
        // trim() strips leading and trailing characters up to U+0020, so null, "" and "   " all
        // count as empty while "a " does not.
        return text == null || "".equals(text.trim());
    }

    /**
     * Determine whether the string is not empty.
     *
     */
    public static boolean isNotEmpty(String text) {
        return text != null && !"".equals(text.trim());
    }

    /**
     * Each element is followed by the delimiter, and then the trailing delimiter is dropped.
     */
    public static String join(String delimiter, CharSequence... objects) {
        StringBuilder buffer = new StringBuilder();
        if (objects != null && objects.length > 0) {
            for (CharSequence object : objects) {
                buffer.append(object).append(delimiter);
            }
            // Cutting delimiter.length() characters off the end removes only the last delimiter:
            // join(", ", "a", "b") builds "a, b, " and returns "a, b"; no objects gives "".
            buffer = new StringBuilder(buffer.substring(0, buffer.length() - delimiter.length()));
        }
        return buffer.toString();
    }

    /**
     * Set regular group pattern.
     *
     */
    public static List<Pattern> setPattern(String... patterns) {
        List<Pattern> list = new ArrayList<>();
        for (String pattern : patterns) {
            // Patterns are compiled in order, and a malformed one throws PatternSyntaxException,
            // so no list is returned.
            list.add(Pattern.compile(pattern));
        }
        return list;
    }

    public static String join(String concat, List<String> objects) {
        StringBuilder buffer = new StringBuilder();
        if (objects != null && objects.size() > 0) {
            for (String object : objects) {
                buffer.append(object).append(concat);
            }
            buffer = new StringBuilder(buffer.substring(0, buffer.length() - concat.length()));
        }
        return buffer.toString();
    }

    public static String join(String concat, Set<String> objects) {
        StringBuilder buffer = new StringBuilder();
        if (objects != null && objects.size() > 0) {
            for (String object : objects) {
                buffer.append(object).append(concat);
            }
            // The output follows the set's iteration order, so a HashSet may join its elements in
            // a different order than they were added.
            buffer = new StringBuilder(buffer.substring(0, buffer.length() - concat.length()));
        }
        return buffer.toString();
    }
}
