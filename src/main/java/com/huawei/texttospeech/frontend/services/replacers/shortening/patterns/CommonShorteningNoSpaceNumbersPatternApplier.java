/*
 * Replaces a shortening written directly before a number with either one fixed word or a
 * per-shortening word from a map. String and list constructors funnel into the four-argument
 * constructor, which builds the regex. The map constructors pass an empty replace word and then
 * store the map, which switches replace to lookups.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.patterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

public class CommonShorteningNoSpaceNumbersPatternApplier extends AbstractPatternApplier {
    /**
     * The lookahead needs a digit right after the shortening but does not consume it, so with
     * "pag\\.?" and length 4 the text "pag.12" matches only "pag." and "12" stays for later steps.
     */
    public static final String PATTERN = "%s(%s)(?=\\d{1,%s})";

    public static final int DEFAULT_MAX_NUMBERS_LENGTH = 4;

    public final String shortening;
    public final String replaceWord;
    public final int maxNumbersLength;
    /**
     * Stays empty for string and list constructors, which makes replace return replaceWord.
     */
    public Map<String, String> replacementMap = Collections.EMPTY_MAP;

    public CommonShorteningNoSpaceNumbersPatternApplier(
            final Verbalizer verbalizer,
            final List<String> shortenings,
            final String replaceWord
    ) {
        // List entries are joined with "|" into one alternation, so ["pp", "pag"] becomes
        // "pp|pag".
        this(verbalizer, StringUtils.join("|", shortenings), replaceWord, DEFAULT_MAX_NUMBERS_LENGTH);
    }

    public CommonShorteningNoSpaceNumbersPatternApplier(
            final Verbalizer verbalizer,
            final List<String> shortenings,
            final String replaceWord,
            final int maxNumbersLength
    ) {
        this(verbalizer, StringUtils.join("|", shortenings), replaceWord, maxNumbersLength);
    }

    public CommonShorteningNoSpaceNumbersPatternApplier(
            final Verbalizer verbalizer,
            final String shortening,
            final String replaceWord
    ) {
        this(verbalizer, shortening, replaceWord, DEFAULT_MAX_NUMBERS_LENGTH);
    }

    public CommonShorteningNoSpaceNumbersPatternApplier(
            final Verbalizer verbalizer,
            final String shortening,
            final String replaceWord,
            final int maxNumbersLength
    ) {
        super(verbalizer);

        this.replaceWord = replaceWord;
        this.maxNumbersLength = maxNumbersLength;
        this.shortening = shortening;
        // maxNumbersLength fills the last %s, so 4 gives the bound "\\d{1,4}".
        init(String.format(
                Locale.ENGLISH,
                PATTERN,
                verbalizer.standardPatternStart(),
                shortening,
                Integer.valueOf(maxNumbersLength)
        ));
    }

    public CommonShorteningNoSpaceNumbersPatternApplier(
            final Verbalizer verbalizer,
            Map<String, String> replacements,
            final int maxNumbersLength
    ) {
        this(verbalizer, StringUtils.join("|", replacements.keySet()), "", maxNumbersLength);
        // Set only after the delegated constructor has built the pattern from the keys; it is a
        // read-only view of the caller's map.
        this.replacementMap = Collections.unmodifiableMap(replacements);
    }

    public CommonShorteningNoSpaceNumbersPatternApplier(
            final Verbalizer verbalizer,
            Map<String, String> replacements
    ) {
        this(verbalizer, StringUtils.join("|", replacements.keySet()), "", DEFAULT_MAX_NUMBERS_LENGTH);
        this.replacementMap = Collections.unmodifiableMap(replacements);
    }

    @Override
    public String replace(final Matcher matcher, final String text) {
        Objects.requireNonNull(matcher);
        Objects.requireNonNull(text);
        String replacement = this.replaceWord;
        if (!replacementMap.isEmpty()) {
            // The key is the whole match from group 0, so it includes whatever the verbalizer's
            // start pattern matched.
            String matched = matcher.group();
            replacement = replacementMap.get(matched);
        }
        return replacement;
    }
}
