package com.huawei.hms.texttospeech.frontend.services.tools;

/**
 * Turns a dictionary key into a regex fragment that matches the key literally.
 */
public class StringToRegexString {
    public static final String REGEX_SPECIAL_CHARS = "\\^$.|?*+()[]{}/-";

    /**
     * Escapes every regex metacharacter of the string, e.g. "U.S." becomes "U\.S\.".
     *
     * @param str the literal text
     * @return the regex fragment
     */
    public static String run(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (REGEX_SPECIAL_CHARS.indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
