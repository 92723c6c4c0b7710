/*
 * Sets up the English normalizer: it passes its ten replacers unchanged to the superclass, adds
 * English hyphen, backtick and punctuation-spacing rules to the inherited post-processing
 * patterns, and limits allowed characters to ASCII letters, whitespace and a few punctuation
 * marks.
 */
package com.huawei.hms.texttospeech.frontend.services.normalizers;

import com.huawei.hms.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.link.CommonLinkReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.mathsymbols.MathSymbolReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.number.EnglishNumberReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.shortening.CapitalLettersReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.shortening.EnglishShorteningReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.english.EnglishTimeReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;

import java.util.regex.Pattern;

/**
 * English text normalizer
 *
 */
public class EnglishTextNormalizer extends AbstractTextNormalizer {
    /**
     * Constructor
     *
     *
     * @param dateReplacer           Date replacer
     * @param unitReplacer           Unit replacer
     * @param moneyReplacer          Money replacer
     * @param numberReplacer         Number replacer
     * @param shorteningReplacer     Shortening replacer
     * @param capitalLettersReplacer Capital letters replacer
     * @param timeReplacer           Time replacer
     * @param linkReplacer           Link replacer
     * @param mathSymbolReplacer     Math symbol replacer
     * @param specialSymbolReplacer  Special symbol replacer
     */
    public EnglishTextNormalizer(AbstractDateReplacer dateReplacer,
            AbstractUnitReplacer unitReplacer,
            CommonMoneyReplacer moneyReplacer,
            EnglishNumberReplacer numberReplacer,
            EnglishShorteningReplacer shorteningReplacer,
            CapitalLettersReplacer capitalLettersReplacer,
            EnglishTimeReplacer timeReplacer,
            CommonLinkReplacer linkReplacer,
            MathSymbolReplacer mathSymbolReplacer,
            CommonSpecialSymbolReplacer specialSymbolReplacer) {
        // The English-specific parameter types narrow which replacers can be passed in. There is
        // no further setup.
        super(dateReplacer, unitReplacer, moneyReplacer, numberReplacer, shorteningReplacer, capitalLettersReplacer, timeReplacer, linkReplacer, mathSymbolReplacer, specialSymbolReplacer);
    }

    @Override
    public void setPostprocessingPatterns(){
        // The inherited patterns are registered first, then these are added.
        super.setPostprocessingPatterns();
        // A backtick becomes an apostrophe.
        patternsPostprocessing.put(Pattern.compile("`"), "\'");
        // A space followed by a hyphen becomes a comma and space, so "wait -then" gives "wait,
        // then".
        patternsPostprocessing.put(Pattern.compile(" -(?<=\\S)"), ", ");
        // A hyphen gets a space after it, so "x-ray" gives "x- ray".
        patternsPostprocessing.put(Pattern.compile("-(?<=\\S)"), "- ");
        // A space is put between a non-space char and the punctuation mark after it, so "end."
        // gives "end .".
        patternsPostprocessing.put(Pattern.compile("(\\S)([.,;:!?\\-()])"), "$1 $2");
    }

    @Override
    public String initializeAllowedCharsRegex() {
        // Inside the class, ",-." is a range from comma to period that covers the comma, hyphen
        // and period. Digits are not in the set.
        return "A-Za-z!`\\'\\\"\\(\\)\\,-\\.:;\\?\\s";
    }
}
