/*
 * Rewrites a known prefix fused to a word, such as "Mc" in "McDonald", into its expansion followed
 * by the capitalized rest of the word.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.patterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

public class CommonPrefixPatternApplier extends AbstractPatternApplier {
    /**
     * Group 1 holds the prefix alternatives and group 2 the word characters after them, bounded by
     * the verbalizer's start and end patterns.
     */
    public static final String PATTERN = "%s(%s)(\\w+)%s";
    public static final int PREFIX_GROUP = 1;
    public static final int WORD_GROUP = 2;

    /**
     * Static, so every instance writes to and reads from one shared map; a later constructor with
     * the same prefix overwrites the earlier expansion.
     */
    public static final Map<String, String> REPLACEMENT_MAP = new HashMap<>();

    public CommonPrefixPatternApplier(final Verbalizer verbalizer, final String prefix, final String expansion) {
        super(verbalizer);
        REPLACEMENT_MAP.put(prefix, expansion);
        init(String.format(
                Locale.ROOT,
                PATTERN,
                verbalizer.standardPatternStart(),
                prefix,
                verbalizer.standardPatternEnd()
        ));
    }

    public CommonPrefixPatternApplier(final Verbalizer verbalizer, final Map<String, String> prefixExpansions) {
        super(verbalizer);
        // The keys, joined with "|", become the alternatives of the prefix group without regex
        // quoting.
        REPLACEMENT_MAP.putAll(prefixExpansions);
        init(String.format(
                Locale.ROOT,
                PATTERN,
                verbalizer.standardPatternStart(),
                StringUtils.join("|", prefixExpansions.keySet()),
                verbalizer.standardPatternEnd()
        ));
    }

    @Override
    public String replace(Matcher matcher, String text) {
        Objects.requireNonNull(matcher);

        String captureMatch = Utils.matcherGetOrDefault(matcher, PREFIX_GROUP, Utils.ORIGIN_STR, "");
        String followingWord = Utils.matcherGetOrDefault(matcher, WORD_GROUP, Utils.ORIGIN_STR, "");

        // A prefix missing from the map is kept as captured; e.g. "Mc" and "Donald" give "Mac"
        // joined with the capitalized "Donald".
        return StringUtils.join("", FileUtils.getOrDefault(REPLACEMENT_MAP, captureMatch, captureMatch), StringUtils.capitalize(followingWord));
    }
}
