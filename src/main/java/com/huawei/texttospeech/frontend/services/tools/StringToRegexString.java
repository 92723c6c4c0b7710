/*
 * Pattern.quote wraps the text in \Q...\E, so characters such as "$" or "." are matched literally.
 */
package com.huawei.texttospeech.frontend.services.tools;

import java.util.regex.Pattern;

/**
 * Turns a plain string (a currency sign, a unit) into a regex that matches it literally.
 */
public class StringToRegexString {
    public static String run(String text) {
        return Pattern.quote(text);
    }
}
