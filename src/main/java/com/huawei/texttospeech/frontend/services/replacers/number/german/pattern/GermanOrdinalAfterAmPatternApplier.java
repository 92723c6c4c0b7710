/*
 * Reads a number after "am", such as "am 20sten" or "am 3", always as a dative masculine singular
 * ordinal whatever the following noun, and keeps "am" in front of the words.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.regex.Matcher;

/**
 * Applies when there is a pattern like this: am 20sten April. Replaces the end by Dativ. Feminine is ignored.
 *
 */
public class GermanOrdinalAfterAmPatternApplier extends AbstractPatternApplierWithMeta<GermanMetaNumber> {
    public static final GermanMetaNumber DATIV_ORDINAL_META =
            new GermanMetaNumber(false, GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE,
                    CaseGerman.DATIV);
    public static final int PREFIX_GROUP = 2;
    public static final int NUMBER_GROUP = 3;
    public final GermanVerbalizer verbalizer;

    public GermanOrdinalAfterAmPatternApplier(GermanVerbalizer verb) {
        // Group 2 captures "am" with its whitespace and group 3 the digits. The ordinal suffix is
        // optional, so a bare "am 20" is also read as an ordinal. The lookbehind requires a
        // non-word character before "am", so "Kam 20" does not match.
        super("(?<=\\W)((am\\s+)(\\d+)" + verb.ordinalSuffixReg() + "?)", NUMBER_GROUP);
        init("(?<=\\W)((am\\s+)(\\d+)" + verb.ordinalSuffixReg() + "?)", NUMBER_GROUP);
        verbalizer = verb;
    }

    @Override
    public GermanMetaNumber getContextMeta(TokenizedText text, Matcher patternMatcher) {
        return DATIV_ORDINAL_META;
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber meta) {
        String prefix = matcher.group(PREFIX_GROUP);
        // The group holds digits only, so there is never a sign to parse, but a digit run beyond
        // the long range makes parseLong throw NumberFormatException.
        long number = Long.parseLong(matcher.group(NUMBER_GROUP));
        return StringHelper.newBuilder(" ")
                .append(prefix).append(" ")
                .append(verbalizer.numberToWords().convert(number, meta))
                .toString();
    }
}
