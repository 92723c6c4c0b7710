/*
 * Reads two digit runs joined by a hyphen as two separate numbers: each part is wrapped in a
 * GermanNumberToWordsWithSequence and verbalized with a fixed meta, and the hyphen gives way to a
 * space.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.GermanNumberToWordsWithSequence;

import java.util.regex.Matcher;

/**
 * Pattern for second number eg. 700-900.
 */
public class GermanIrregularNumberPatternApplier extends AbstractPatternApplierWithMeta<GermanMetaNumber> {
    public static final int ENTITY_MATCHER_GROUP = 0;
    public static final int FIRST_NUMBER_GROUP = 1;
    public static final int SECOND_NUMBER_GROUP = 2;
    /**
     * Fixed meta for both parts: singular, neuter, nominative and definite, with the two boolean
     * constructor arguments true and false.
     */
    public static final GermanMetaNumber META_NUMBER = new GermanMetaNumber(true, GramNumberEuropean.SINGULAR, GenderEuropean.NEUTER, CaseGerman.NOMINATIV, DefinitenessGerman.DEFINITE, false);

    public GermanVerbalizer verbalizer;
    public GermanNumberSequenceVerbalizer numberSequenceVerbalizer;

    /**
     * Constructor.
     *
     * @param verbalizer               GermanVerbalizer
     * @param numberSequenceVerbalizer GermanNumberSequenceVerbalizer
     */

    public GermanIrregularNumberPatternApplier(GermanVerbalizer verbalizer,
                                               GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        // Only an ASCII hyphen joins the parts, and with no boundaries the pattern matches inside
        // longer tokens, e.g. "13-45" inside "A13-45B".
        super("(\\d+)-(\\d+)", ENTITY_MATCHER_GROUP);
        init("(\\d+)-(\\d+)", ENTITY_MATCHER_GROUP);

        this.verbalizer = verbalizer;
        this.numberSequenceVerbalizer = numberSequenceVerbalizer;
    }


    @Override
    public GermanMetaNumber getContextMeta(TokenizedText tokenizedText, Matcher matcher) {
        // The tokenized text and the match are not consulted; every match is read with
        // META_NUMBER, whatever the surrounding words.
        return META_NUMBER;
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber meta) {
        String firstNumberPart = matcher.group(FIRST_NUMBER_GROUP);
        String secondNumberPart = matcher.group(SECOND_NUMBER_GROUP);

        // Each part is passed on as the digit string written in the text, leading zeros included.
        GermanNumberToWordsWithSequence firstPart = new GermanNumberToWordsWithSequence(firstNumberPart, verbalizer, numberSequenceVerbalizer);
        GermanNumberToWordsWithSequence secondPart = new GermanNumberToWordsWithSequence(secondNumberPart, verbalizer, numberSequenceVerbalizer);

        // For "700-900" the result is a space, the reading of 700, a space and the reading of 900;
        // the leading space keeps the words apart from the text just before the match.
        return new StringBuilder()
                .append(" ")
                .append(firstNumberPart == null ? "" : firstPart.verbalize(meta))
                .append(" ")
                .append(secondNumberPart == null ? "" : secondPart.verbalize(meta))
                .toString();
    }
}
