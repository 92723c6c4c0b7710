/*
 * Base for appliers that match with the named-group regex library. init compiles the pattern, and
 * apply rewrites the whole token text in one pass, handing each match to the subclass's replace.
 * Subclasses must call init before apply so that the pattern is set.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.commonpatterns;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback2;
import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

public abstract class AbstractItalianNumberPatternApplier<TVerbalizer extends Verbalizer> extends AbstractPatternApplier<TVerbalizer> {
    public Pattern pattern;

    public AbstractItalianNumberPatternApplier(TVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public void apply(TokenizedText input) {
        try {
            // The callback reads input.text while StringReplacer.replace runs, before the result
            // is assigned, so replace sees the text as it was before this pass.
            input.text = StringReplacer.replace(input.text, pattern, new StringReplacerCallback2() {
                @Override
                public String replace(Matcher matcher) {
                    return AbstractItalianNumberPatternApplier.this.replace(matcher, input.text);
                }
            });
        } catch (IllegalArgumentException | NullPointerException e) {
            SmartLog.w("AbstractPatternApplier", "failed to replace entity", e);
        }
    }

    @Override
    public void init(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public void init(String regex, int flags) {
        pattern = Pattern.compile(regex, flags);
    }

    public abstract String replace(Matcher matcher, String wholeText);
}
