/*
 * Base of the regex removal steps: the pattern is compiled once per instance, and every process
 * call replaces all of its matches.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

import java.util.regex.Pattern;

/**
 * Replaces every match of a pattern with a fixed text.
 */
class RegexReplaceProcessor implements TextProcessor {
    private final Pattern pattern;

    private final String replacement;

    RegexReplaceProcessor(String regex, String replacement) {
        this.pattern = Pattern.compile(regex);
        this.replacement = replacement;
    }

    @Override
    public String process(String text) {
        // The replacement goes through Matcher.replaceAll, where '$' and '\' are special
        // characters.
        return pattern.matcher(text).replaceAll(replacement);
    }
}
