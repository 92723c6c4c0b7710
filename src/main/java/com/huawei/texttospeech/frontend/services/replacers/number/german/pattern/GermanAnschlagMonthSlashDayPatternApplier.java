/*
 * Replaces the date in "Anschlag 9/11", with optional whitespace after the slash, by the text that
 * the verbalizer's shortenings dictionary holds under the key "9\/11", keeping the word Anschlag
 * in place.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.Map;
import java.util.regex.Matcher;

/**
 * German class that applies the pattern for "Anschlag 9/11".
 */
public class GermanAnschlagMonthSlashDayPatternApplier extends AbstractPatternApplierWithMeta<GermanMetaNumber> {

    /**
     * Used only as a literal dictionary key, backslash included, not as a regex.
     */
    public static final String DATE_PATTERN = "9\\/11";
    public static final int WHOLE_ENTITY_GROUP = 0;
    /**
     * Group numbers count from the start of the full pattern, so they hold while
     * standardPatternStart adds no capturing group: group 1 is then "Anschlag 9/11" and group 2
     * the date.
     */
    public static final int WHOLE_DATE_GROUP = 2;
    public final GermanVerbalizer verbalizer;

    /**
     * Constructor.
     *
     * @param verbalizer the verbalizer
     */
    public GermanAnschlagMonthSlashDayPatternApplier(GermanVerbalizer verbalizer) {
        super(verbalizer.standardPatternStart() + "(Anschlag\\s+(9\\/\\s?11))"
                + verbalizer.standardPatternEnd(), WHOLE_ENTITY_GROUP);
        init(verbalizer.standardPatternStart() + "(Anschlag\\s+(9\\/\\s?11))"
                + verbalizer.standardPatternEnd(), WHOLE_ENTITY_GROUP);
        this.verbalizer = verbalizer;
    }

    @Override
    public GermanMetaNumber getContextMeta(TokenizedText tokenizedText, Matcher matcher) {
        return GermanVerbalizer.DEFAULT_META_ORDINAL;
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber meta) {
        Map<String, String> pattern2replacement = verbalizer.context().shorteningsDict();
        String entityString = matcher.group(WHOLE_ENTITY_GROUP);
        String dateString = matcher.group(WHOLE_DATE_GROUP);

        // For "Anschlag 9/ 11" the date string "9/ 11" is swapped for the dictionary value inside
        // the whole match; if the key is absent, get returns null and String.replace throws a
        // NullPointerException.
        return entityString.replace(dateString, pattern2replacement.get(DATE_PATTERN));
    }
}
