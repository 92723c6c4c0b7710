/*
 * Verbalizes colon-separated times such as "18:30" or "18:30:56 Uhr". Group 1 holds only the
 * digits and colons, so a following "Uhr" is left in place. Every match gets the same cardinal
 * meta whatever the surrounding words. In GermanTimeReplacer this applier runs after the timer
 * applier and before the duration appliers.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.german;

import com.huawei.hms.mlkit.tts.core.StringUtils2;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.time.german.GermanTimeEntity;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class GermanTimePatternApplier extends AbstractPatternApplierWithMeta<GermanMetaNumber> {

    /**
     * A colon is excluded as well, so a match cannot begin right after one. This keeps the tail of
     * a longer colon-separated run from being read as a time of its own.
     */
    public static final String TIME_PATTERN_START = "(?<=[^A-Za-zäÄöÖßüÜ'\\d_:]|^)";
    /**
     * Trace for "18:30:56 Uhr": group 2 is "18", group 3 is "30", group 5 is "56" and group 6 is
     * "Uhr". The minutes need exactly two digits, so "18:5" does not match.
     */
    public static final String TIME_REGEX = "((\\d{1,2}):(\\d{2})(:(\\d{1,2}))?)\\s*([Uu]hr)?";
    public static final int TIME_GROUP = 1;
    public static final int HOUR_GROUP = 2;
    public static final int MIN_GROUP = 3;
    public static final int SECOND_GROUP = 5;

    public final GermanVerbalizer verbalizer;

    public LinguisticContextFetcher contextFetcher;

    /**
     * Replaces time in 24hrs format (e.g. 18:30:56 or 18:30) with verbalized words.
     */
    public GermanTimePatternApplier(final GermanVerbalizer verbalizer, final LinguisticContextFetcher fetcher) {
        super(
            String.format(Locale.ROOT, "%s%s", TIME_PATTERN_START, TIME_REGEX),
            TIME_GROUP);
        init(String.format(Locale.ROOT, "%s%s", TIME_PATTERN_START, TIME_REGEX), TIME_GROUP);
        this.verbalizer = verbalizer;
        this.contextFetcher = fetcher;
    }

    private Integer stringToInt(String number) {
        if (number == null) {
            return null;
        } else {
            return Integer.valueOf(number);
        }
    }

    @Override
    public GermanMetaNumber getContextMeta(final TokenizedText text, final Matcher matcher) {
        // The meta is fixed and does not depend on the text or the match.
        return GermanVerbalizer.DEFAULT_META_CARDINAL;
    }

    /**
     * @param matcher the pattern Matcher - result of match against the passed original (unmodified) text.
     * @param meta the tokens meta.
     * @return the replaced text.
     */
    @Override
    public String replace(final Matcher matcher, final GermanMetaNumber meta) {

        // The hour and minute groups are required by the pattern, so their null checks hold for
        // any match, while the seconds group may be absent.
        Integer hour = StringUtils2.parseInteger(matcher.group(HOUR_GROUP));
        Integer min = StringUtils2.parseInteger(matcher.group(MIN_GROUP));
        Integer sec = StringUtils2.parseInteger(matcher.group(SECOND_GROUP));
        // Both flags are false here, where every duration applier passes true.
        return new GermanTimeEntity(verbalizer, false, false, Objects.requireNonNull(hour),
            Objects.requireNonNull(min), sec).verbalize(meta) + " ";
    }
}
