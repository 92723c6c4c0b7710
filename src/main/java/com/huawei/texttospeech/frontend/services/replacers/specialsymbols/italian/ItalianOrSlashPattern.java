package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.italian;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Italian to replace /.
 * if two words are joined with / and each has no less than two word characters, / is treated as or
 */
public class ItalianOrSlashPattern extends AbstractPatternApplier {
    /**
     * Both sides need at least two word characters, so "a/b" or "1/2"-like single-character pairs
     * do not match.
     */
    public static final String PATTERN = "(\\w{2,})\\/(\\w{2,})";
    public static final String REPLACEMENT = " , ";

    public ItalianOrSlashPattern(Verbalizer verbalizer) {
        super(verbalizer);
        init(String.format(Locale.ENGLISH, "%s%s%s", verbalizer.standardPatternStart(), PATTERN,
                verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String str) {
        // Only slashes are rewritten; the surrounding words are kept as matched.
        return Objects.requireNonNull(matcher).group().replace("/", REPLACEMENT);
    }
}
