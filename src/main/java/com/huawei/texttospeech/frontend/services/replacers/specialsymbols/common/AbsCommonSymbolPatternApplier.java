/*
 * Base for appliers that use the named-group regex library com.google.code.regexp instead of
 * java.util.regex. init compiles the regex into the pattern field, and apply rewrites input.text
 * by passing each match to the subclass's abstract replace. Subclasses must call init before apply
 * is used.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.common;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback2;
import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

public abstract class AbsCommonSymbolPatternApplier extends AbstractPatternApplier {

    /**
     * Set by either init overload.
     */
    public Pattern pattern;

    public AbsCommonSymbolPatternApplier(Verbalizer verbalizerContext) {
        super(verbalizerContext);
    }

    @Override
    public void apply(TokenizedText input) {
        try {
            input.text = StringReplacer.replace(
                    input.text,
                    pattern,
                    new StringReplacerCallback2() {
                        @Override
                        public String replace(Matcher m) {
                            // input.text here is still the text before this pass, because the new
                            // value is only assigned after StringReplacer.replace returns.
                            return AbsCommonSymbolPatternApplier.this.replace(m, input.text);
                        }
                    });
        } catch (IllegalArgumentException | NullPointerException e) {
            // Since the assignment never happened, input.text keeps its previous value after a
            // logged failure.
            SmartLog.w("AbstractPatternApplier", "failed to replace entity", e);
        }
    }

    @Override
    public void init(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public void init(String regex, int flag) {
        pattern = Pattern.compile(regex, flag);
    }

    public abstract String replace(Matcher matcher, String replaceTo);
}
