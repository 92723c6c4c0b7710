/*
 * Holds a shared comparator that orders strings longest first, plus helpers that reject a null
 * path and resolve a path to a class-path resource URL.
 */
package com.huawei.hms.texttospeech.frontend.services.utils;

import java.net.URL;
import java.util.Comparator;
import java.util.Locale;

/**
 * 工具类
 *
 */
public final class Utils {
    /**
     * 排序比较器 若字符串长度相同则按字典序正序排序，否则按长度倒序排序
     */
    public static final Comparator<String> LENGTH_COMPARATOR = new Comparator<String>() {

        @Override
        public int compare(String a, String b) {
            // Longer strings sort first and ties fall back to lexicographic order: sorting "ab",
            // "abc", "aa" gives "abc", "aa", "ab".
            if (b.length() == a.length()) {
                return a.compareTo(b);
            } else {
                return b.length() - a.length();
            }
        }

    };

    public static void checkPath(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path param must ne not null");
        }
    }

    public static URL pathUrl(String path) {
        // A resource missing from this class loader is reported as UnsupportedOperationException
        // instead of a null return.
        URL url = Utils.class.getClassLoader().getResource(path);
        if (url == null) {
            throw new UnsupportedOperationException(String.format(Locale.ROOT, "file %s does not exist", path));
        }
        return url;
    }
}
