package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback2;
import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;

/**
 * Pattern for a PhoneCall number.
 *
 */
public abstract class AbsGermanPhoneCallPattern<TMeta extends TokenMetaNumber> extends AbstractPatternApplierWithMeta<TMeta> {
    /**
     * Compiled by init with the project's own regex Pattern and used by apply instead of any
     * pattern kept by the superclass.
     */
    public Pattern pattern;
    public TMeta meta;

    /**
     * The superclass constructor runs first, then init compiles the pattern with the flags, and
     * only then is meta assigned, so meta is null while init runs.
     */
    public AbsGermanPhoneCallPattern(String pattern, int group, TMeta meta, int flags) {
        super(pattern, group, flags);
        init(pattern, group, flags);
        this.meta = meta;
    }

    public AbsGermanPhoneCallPattern(String pattern, int group, TMeta meta) {
        super(pattern, group);
        init(pattern, group);
        this.meta = meta;
    }

    @Override
    public void apply(final TokenizedText tokenizedText) {
        // Rewrites tokenizedText.text in place; each match becomes whatever the subclass replace
        // returns for it.
        tokenizedText.text = StringReplacer
                .replace(
                        tokenizedText.text,
                        pattern,
                        new StringReplacerCallback2() {
                            @Override
                            public String replace(Matcher matcher) {
                                // Qualified with the outer instance because the anonymous callback
                                // declares a replace method of its own.
                                return AbsGermanPhoneCallPattern.this.replace(matcher, AbsGermanPhoneCallPattern.this.getContextMeta(tokenizedText, matcher));
                            }
                        }
                );
    }

    /**
     * Get context meta information.
     *
     * @param tokenizedText the original non modificated TokenizedText
     * @param matcher       the pattern matcher
     * @return the given meta object
     */
    public TMeta getContextMeta(TokenizedText tokenizedText, Matcher matcher) {
        // Returns the constructor meta whatever the context; subclasses override this to derive
        // meta from the surrounding text.
        return meta;
    }

    /**
     * Get context meta information for a standard regex matcher.
     *
     * @param tokenizedText the original non modificated TokenizedText
     * @param matcher       the pattern matcher
     * @return the given meta object
     */
    @Override
    public TMeta getContextMeta(TokenizedText tokenizedText, java.util.regex.Matcher matcher) {
        return meta;
    }

    /**
     * Replace matchers.
     *
     * @param matcher the applier matcher
     * @param meta    the given meta object
     * @return replace string
     */
    public abstract String replace(Matcher matcher, TMeta meta);

    /**
     * Initialize PatternCompiler.
     *
     * @param pattern to set the pattern
     * @param group   Pattern Group number
     */
    @Override
    public void init(String pattern, int group) {
        // The group is ignored here; which group is replaced is decided by the subclass replace.
        this.pattern = Pattern.compile(pattern);
    }

    /**
     * Initialize PatternCompiler.
     *
     * @param pattern to set the pattern
     * @param group   Pattern Group number
     * @param flags   to set the flags
     */
    @Override
    public void init(String pattern, int group, int flags) {
        this.pattern = Pattern.compile(pattern, flags);
    }
}
