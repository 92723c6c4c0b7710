/*
 * Base for a regex rewrite of raw text. The subclass passes its regex to the constructor, which
 * compiles it once, and implements replace(Matcher) to build the text for one match.
 * replace(String) hands the text and the pattern to StringReplacer with a callback.
 */
package com.huawei.tts.voicesynthesizer.tasks.patterns;

import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A rewrite run on the raw text before normalization: every match of the pattern is replaced by
 * what replace(Matcher) makes of it.
 */
public abstract class AbstractPatternApplier {
    public final Pattern pattern;

    public AbstractPatternApplier(String regex) {
        // An invalid regex fails here with a PatternSyntaxException, when the applier is
        // constructed.
        pattern = Pattern.compile(regex);
    }

    public abstract String replace(Matcher matcher);

    public String replace(String text) {
        return StringReplacer.replace(text, pattern, new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                // The qualified this reaches the outer abstract method; a plain replace(matcher)
                // would call this callback method again without end.
                return AbstractPatternApplier.this.replace(matcher);
            }
        });
    }
}
