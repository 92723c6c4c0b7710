/*
 * Rewrites a four-digit number, a slash and a two-digit number, as in "2019/20", into "2019, 20"
 * so that the two parts are no longer joined by the slash.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithFixedMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.regex.Matcher;

public class GermanSlashExceptionsPatternApplier extends AbstractPatternApplierWithFixedMeta<GermanMetaNumber> {
    public static final int WHOLE_ENTITY_GROUP = 0;
    public final GermanVerbalizer verbalizer;

    public GermanSlashExceptionsPatternApplier(GermanVerbalizer verbalizer) {
        // The digit core must be exactly four digits, a slash and two digits, and anything the
        // standard start and end patterns consume is part of group 0 as well.
        super(verbalizer.standardPatternStart() + "\\d{4}\\/\\d{2}" + verbalizer.standardPatternEnd(),
            WHOLE_ENTITY_GROUP, GermanVerbalizer.DEFAULT_QUANTIFYING_NUMBER_META);
        this.verbalizer = verbalizer;
    }

    @Override
    public GermanMetaNumber getContextMeta(TokenizedText source, Matcher allMatcher) {
        // Ignores the source text and matcher and always returns the ordinal default meta, which
        // replace does not read.
        return GermanVerbalizer.DEFAULT_META_ORDINAL;
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber contextMeta) {
        // Every slash in group 0 becomes a comma and a space, so "2019/20" is returned as "2019,
        // 20".
        return matcher.group(WHOLE_ENTITY_GROUP).replace("/", ", ");
    }
}
