package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback2;
import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

/**
 * Italian number pattern applier based on the project's own regex {@link Pattern}.
 */
public abstract class AbstractItalianFloatingNumberPatternApplier extends AbstractItalianNumberPatternApplier {
    /** compiled {@link Pattern} used for replacement */
    public Pattern pattern;

    /**
     * Create pattern applier by {@link ItalianVerbalizer}
     * @param verbalizer current {@link ItalianVerbalizer}
     */
    public AbstractItalianFloatingNumberPatternApplier(ItalianVerbalizer verbalizer) {
        // The pattern stays null until a subclass calls init; apply before that ends in the caught
        // NullPointerException and leaves the text unchanged.
        super(verbalizer);
    }

    @Override
    public void apply(TokenizedText input) {
        try {
            // The callback reads input.text, which holds the text from before this pass until the
            // replacement result is assigned, so every match sees the original string.
            input.text = StringReplacer.replace(input.text, pattern, new StringReplacerCallback2() {
                @Override
                public String replace(Matcher m) {
                    return AbstractItalianFloatingNumberPatternApplier.this.replace(m, input.text);
                }
            });
        } catch (IllegalArgumentException | NullPointerException e) {
            // A failing match or replacement is logged and skipped, leaving the text as it was for
            // the rest of the pipeline.
            SmartLog.w("AbstractPatternApplier", "failed to replace entity", e);
        }
    }

    /**
     * Compile the regex.
     * @param patternString has {@link String}
     */
    @Override
    public void init(String patternString) {
        pattern = Pattern.compile(patternString);
    }

    /**
     * Compile the regex with flags.
     * @param regex has {@link String}
     * @param flags regex flags
     */
    @Override
    public void init(String regex, int flags) {
        pattern = Pattern.compile(regex, flags);
    }

    /**
     * Replace field
     * @param m      has {@link Matcher}
     * @param origin has {@link String}
     * @return replaced {@link String}
     */
    public abstract String replace(Matcher m, String origin);
}
