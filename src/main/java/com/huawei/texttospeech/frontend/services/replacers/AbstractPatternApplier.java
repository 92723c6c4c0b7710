/*
 * Rewrites the text of a TokenizedText by running one compiled regular expression over it and
 * letting a subclass supply the replacement for each match. A subclass constructor calls an init
 * overload to compile the pattern. apply then hands the text, the pattern and a callback to
 * StringReplacer, and the callback forwards each Matcher it receives to the abstract replace
 * method.
 */
package com.huawei.texttospeech.frontend.services.replacers;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractPatternApplier<TVerbalizer extends Verbalizer> implements PatternApplier {

    private static final String LOG_TAG = "AbstractPatternApplier";
    /**
     * Kept for subclasses so their replace methods can turn matched entities into words; the
     * constructor rejects null with a NullPointerException.
     */
    public final TVerbalizer verbalizer;
    public Pattern pattern;

    public AbstractPatternApplier(TVerbalizer verbalizer) {
        Objects.requireNonNull(verbalizer);
        this.verbalizer = verbalizer;
    }

    public abstract String replace(Matcher matcher, String input);

    /**
     * Must run before apply, since apply uses whatever pattern currently holds; the second
     * overload also passes java.util.regex flags.
     */
    public void init(String regex) {
        pattern = Pattern.compile(regex);
    }

    public void init(String regex, int flags) {
        pattern = Pattern.compile(regex, flags);
    }

    @Override
    public void apply(TokenizedText input) {
        try {
            input.text =
                StringReplacer.replace(
                    input.text, pattern, new StringReplacerCallback() {
                        @Override
                        public String replace(Matcher matcher) {
                            // input.text here is still the text from before this pass, because the
                            // field is only reassigned after StringReplacer.replace returns.
                            return AbstractPatternApplier.this.replace(matcher, input.text);
                        }
                    }
                );
        } catch (IllegalArgumentException | NullPointerException e) {
            // The failure is only logged, input.text keeps its previous value, and the caller
            // carries on.
            SmartLog.w(LOG_TAG, "failed to replace entity", e);
        }
    }

}
