/*
 * Finds colon-separated digit runs such as 3:2 or 1:2:3 that are not joined to letters, digits or
 * the symbols _ - * / : = @. Each colon is replaced with a spaced comma, so the numbers are read
 * as a list. The digits themselves stay for later appliers.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type Proportion pattern applier.
 *
 */
public class ProportionPatternApplier extends AbstractSpanishNumberPatternApplier {
    public static final String SEPARATOR = ":";
    public static final Pattern SEPARATOR_PATTERN = Pattern.compile(SEPARATOR);
    /**
     * The backslash escapes the comma in the replacement string, so each colon becomes " , ", and
     * "3:2" turns into "3 , 2".
     */
    public static final String PROPORTION_REPLACEMENT = " \\, ";

    /**
     * Instantiates new Proportion pattern applier.
     *
     * @param spanishVerbalizer SpanishVerbalizer
     */
    public ProportionPatternApplier(SpanishVerbalizer spanishVerbalizer) {
        super(spanishVerbalizer);
        // The lookbehind and lookahead exclude Spanish letters, digits and a few symbols on either
        // side, so times or codes glued to text are left alone.
        String regex = String.format(
            Locale.ENGLISH,
            "%s((\\d+((:)\\d+)+))%s",
            "(?<=[^A-ZÁÉÍÓÚÜÑa-záéíóúüñ\\d_\\-*/:=@]|^)",
            "(?=[^A-ZÁÉÍÓÚÜÑa-záéíóúüñ\\d_\\-*/:=@]|^)"
        );
        init(regex);
    }

    @Override
    public String replace(Matcher matcher, String sequence) {
        Objects.requireNonNull(matcher);
        // Only the colons are rewritten, working on the whole matched text.
        return SEPARATOR_PATTERN.
            matcher(matcher.group()).
            replaceAll(PROPORTION_REPLACEMENT);
    }
}
