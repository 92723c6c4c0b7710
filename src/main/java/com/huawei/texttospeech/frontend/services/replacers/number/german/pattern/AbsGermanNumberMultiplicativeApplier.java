package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback2;
import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;

/**
 * Abstract class to get multiplicative numbers.
 *
 */
public abstract class AbsGermanNumberMultiplicativeApplier<TMeta extends TokenMetaNumber> extends AbstractPatternApplierWithMeta<TMeta> {
    /**
     * The shadowing field compiled by init below, with the project's own regex Pattern; apply
     * matches with this one, not with any pattern kept by the superclass.
     */
    public Pattern pattern;
    public TMeta meta;

    /**
     * The superclass constructor runs first, then init fills the shadowing pattern field, and only
     * then is meta assigned, so meta is still null while init runs.
     */
    public AbsGermanNumberMultiplicativeApplier(String pattern, int group, TMeta meta, int flags) {
        super(pattern, group, flags);
        init(pattern, group, flags);
        this.meta = meta;
    }

    public AbsGermanNumberMultiplicativeApplier(String pattern, int group, TMeta meta) {
        super(pattern, group);
        init(pattern, group);
        this.meta = meta;
    }

    @Override
    public void apply(final TokenizedText tokenizedText) {
        // Each match is replaced by the string returned from the abstract replace; the result
        // overwrites tokenizedText.text in place.
        tokenizedText.text = StringReplacer
                .replace(
                        tokenizedText.text,
                        pattern,
                        new StringReplacerCallback2() {
                            @Override
                            public String replace(Matcher matcher) {
                                // Meta is looked up per match, so a subclass can override
                                // getContextMeta to vary it by context instead of using the fixed
                                // meta.
                                return AbsGermanNumberMultiplicativeApplier.this.replace(matcher, getContextMeta(tokenizedText, matcher));
                            }
                        }
                );
    }

    /**
     * Get context meta information.
     *
     * @param tokenizedText the original non modificated tokenized text
     * @param matcher       the pattern matcher
     * @return the given meta object
     */
    public TMeta getContextMeta(TokenizedText tokenizedText, Matcher matcher) {
        // Ignores both the text and the matcher and returns the meta given to the constructor,
        // which may be null.
        return meta;
    }

    /**
     * Get context meta information for a standard regex matcher.
     *
     * @param tokenizedText the original non modificated tokenized text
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
     * @param pattern PatternCompiler
     * @param group   Pattern Group number
     */
    @Override
    public void init(String pattern, int group) {
        // The group argument is not used; only the pattern string is compiled.
        this.pattern = Pattern.compile(pattern);
    }

    /**
     * Initialize PatternCompiler.
     *
     * @param pattern PatternCompiler
     * @param group   Pattern Group number
     * @param flags   set flags
     */
    @Override
    public void init(String pattern, int group, int flags) {
        this.pattern = Pattern.compile(pattern, flags);
    }
}
