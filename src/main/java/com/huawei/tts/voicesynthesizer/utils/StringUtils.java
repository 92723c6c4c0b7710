/*
 * Joins arrays or iterables, checks text for emptiness and blankness, and capitalizes; capitalize
 * relies on isEmpty, which delegates to StringUtils2.
 */
package com.huawei.tts.voicesynthesizer.utils;

import com.huawei.hms.mlkit.tts.core.StringUtils2;

import java.util.Iterator;
import java.util.Locale;

/**
 * String helpers of the frontend: joining with a separator, emptiness checks, capitalizing.
 */
public class StringUtils {

    /**
     * Joins the parts with the separator; a null part counts as an empty string, a null array gives null.
     */
    public static String join(String separator, Object... parts) {
        if (parts == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            // A separator goes before every part but the first, null parts included: join("-",
            // "a", null, "b") gives "a--b", and an empty array gives "".
            if (i > 0) {
                builder.append(separator);
            }
            if (parts[i] != null) {
                builder.append(parts[i]);
            }
        }
        return builder.toString();
    }

    /**
     * Joins the elements with the separator; a null element counts as an empty string, a null iterable gives null.
     */
    public static String join(String separator, Iterable<?> parts) {
        if (parts == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        Iterator<?> iterator = parts.iterator();
        while (iterator.hasNext()) {
            Object part = iterator.next();
            if (part != null) {
                builder.append(part);
            }
            // Appending the separator only when another element follows avoids a trailing one; a
            // null element still gets its separators, as in the array form.
            if (iterator.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    public static boolean isEmpty(String value) {
        return StringUtils2.isEmpty(value);
    }

    /**
     * True for null, empty or blank text.
     */
    public static boolean isStringEmpty(String value) {
        // trim drops leading and trailing characters up to U+0020, so "  " counts as empty here.
        return value == null || value.trim().isEmpty();
    }

    /**
     * Upper-cases the first character; null and empty text are returned as they are.
     */
    public static String capitalize(String value) {
        if (isEmpty(value)) {
            return value;
        }
        // Locale.ROOT keeps the result independent of the device locale; only the first UTF-16
        // char changes, so "hello world" gives "Hello world".
        return value.substring(0, 1).toUpperCase(Locale.ROOT) + value.substring(1);
    }
}
