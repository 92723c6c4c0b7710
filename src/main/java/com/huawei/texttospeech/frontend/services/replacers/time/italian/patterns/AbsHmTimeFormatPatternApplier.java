/*
 * Base for time appliers whose patterns use named groups, so it matches with the named-group regex
 * library rather than java.util.regex. A subclass calls init with its pattern in its constructor.
 * apply then rewrites every match through the subclass's replace(Matcher, String).
 */
package com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback2;
import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

public abstract class AbsHmTimeFormatPatternApplier extends AbstractItalianTimePatternApplier {

    public Pattern pattern;

    public AbsHmTimeFormatPatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public void apply(TokenizedText input) {
        try {
            input.text = StringReplacer.replace(input.text, pattern, new StringReplacerCallback2() {
                @Override
                public String replace(Matcher matcher) {
                    // input.text is read while the replacement is still running, so it still holds
                    // the text from before this pass, and offsets such as m.start index into it
                    // correctly.
                    return AbsHmTimeFormatPatternApplier.this.replace(matcher, input.text);
                }
            });
        } catch (IllegalArgumentException | NullPointerException e) {
            // On failure the assignment above never runs, so input.text keeps the text it had
            // before this applier.
            SmartLog.w("AbstractPatternApplier", "failed to replace entity", e);
        }
    }

    @Override
    public void init(String rawPattern) {
        pattern = Pattern.compile(rawPattern);
    }

    @Override
    public void init(String rawPattern, int flag) {
        pattern = Pattern.compile(rawPattern, flag);
    }

    public abstract String replace(Matcher m, String text);

}
