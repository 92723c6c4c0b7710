package com.huawei.texttospeech.frontend.services.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Returns the number of capturing groups of a pattern.
 */
public class PatternToGroupNum {

    public PatternToGroupNum() {
    }

    /**
     * Matching against an empty string is enough, because groupCount depends only on the pattern,
     * not on the input.
     */
    public static int run(Pattern pattern) {
        Matcher emptyMatcher = pattern.matcher("");
        return emptyMatcher.groupCount();
    }
}
