/*
 * Reads a number that carries the verbalizer's ordinal suffix and is followed by a word, turning
 * the number into ordinal words and keeping the word unchanged after it.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.regex.Matcher;

/******
 * This class verbalizes ordinal numbers that are followed by a word.
 *
 */
public class GermanOrdinalPatternApplier extends AbstractPatternApplierWithMeta<GermanMetaNumber> {
    public static final int NUMBER_GROUP = 2;
    public static final int POSTFIX_GROUP = 3;
    public final GermanVerbalizer verbalizer;

    public GermanOrdinalPatternApplier(GermanVerbalizer verb) {
        // Here the suffix is required, unlike in the "am" applier. The negative lookahead rejects
        // a match when another digit follows the suffix, and group 3 takes one run of characters
        // from the verbalizer's character set after optional spaces.
        super("(?<=\\W)((\\d+)" + verb.ordinalSuffixReg()
                        + "(?!\\d)\\s*(" + "[" + verb.allCharactersReg() + "]+))",
                NUMBER_GROUP);
        init("(?<=\\W)((\\d+)" + verb.ordinalSuffixReg()
                + "(?!\\d)\\s*(" + "[" + verb.allCharactersReg() + "]+))", NUMBER_GROUP);
        verbalizer = verb;
    }

    @Override
    public GermanMetaNumber getContextMeta(TokenizedText text, Matcher patternMatcher) {
        return GermanMetaNumber.createOrdinal();
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber meta) {
        // Long.parseLong throws NumberFormatException for a digit run beyond the long range.
        long number = Long.parseLong(matcher.group(NUMBER_GROUP));
        String postfix = matcher.group(POSTFIX_GROUP);
        return StringHelper.newBuilder(" ")
                .append(verbalizer.numberToWords().convert(number, meta))
                .append(" ").append(postfix)
                .toString();
    }
}
