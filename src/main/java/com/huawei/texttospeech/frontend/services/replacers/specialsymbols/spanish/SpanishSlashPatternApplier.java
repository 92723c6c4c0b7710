/*
 * Finds two words joined by a slash and reads the slash as a list comma. The constructor builds a
 * one-word capture group from the verbalizer's lower-case character set. It then compiles
 * boundary, word, slash, word, boundary. replace re-checks both captured words against that same
 * group before rewriting.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.spanish;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.regex.Matcher;

/**
 * Parse a slash and determine its type to process.
 */
public class SpanishSlashPatternApplier extends AbstractPatternApplier {
    /**
     * The boundaries are consumed rather than written as lookarounds, so the space or punctuation
     * they match stays inside group 0 and comes back in the output.
     */
    public static final String WORD_BOUNDARY_LEFT = "(?:^|[\\s,.!?:;])";
    public static final String SLASH_PATTERN = "\\/";
    public static final String WORD_BOUNDARY_RIGHT = "(?:$|[\\s,.!?:;])";

    /**
     * Shared by the constructor, which embeds it twice in the search regex, and by replace, which
     * matches each captured word against it in full.
     */
    public String wordPattern;

    public SpanishSlashPatternApplier(SpanishVerbalizer verbalizerSpanish) {
        super(verbalizerSpanish);

        wordPattern = StringHelper.newBuilder("([").append(verbalizerSpanish.allLowerCaseCharactersReg()).append("]+)")
                .toString();

        init(StringHelper.newBuilder(WORD_BOUNDARY_LEFT).append(wordPattern).append(SLASH_PATTERN).append(wordPattern)
                .append(WORD_BOUNDARY_RIGHT).toString());
    }

    /**
     * That replacer is for simple cases like (word/word): the slash is replaced by (,).
     * Otherwise the matched text is returned unchanged.
     */
    @Override
    public String replace(Matcher matcher, String str) {

        String group0 = matcher.group(0);
        String group1 = matcher.group(1);
        String group2 = matcher.group(2);

        // When both words pass, every slash in the match becomes " , ", e.g. " si/no." becomes "
        // si , no.".
        if (group1.matches(wordPattern) && group2.matches(wordPattern)) {
            return group0.replaceAll(SLASH_PATTERN, " , ");
        }

        return group0;
    }
}
