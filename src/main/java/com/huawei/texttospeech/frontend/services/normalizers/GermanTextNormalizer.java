/*
 * Turns raw German text into a spoken-word form by passing one TokenizedText through a fixed chain
 * of replacers, each of which receives the previous one's output. run first preprocesses the text,
 * using the regex map filled by setPreprocessingPatterns and the base class. The numeric replacers
 * run only when the text contains a digit. Shortening, compound splitting and the two
 * capital-letter replacers then run for every input. postprocess applies German-specific rewrites
 * before handing over to the base postprocessing, which uses the map filled by
 * setPostprocessingPatterns and the allowed-character set from initializeAllowedCharsRegex.
 */
package com.huawei.texttospeech.frontend.services.normalizers;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.GermanCapitalLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.GermanCapitalLetterReplacerWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.compounds.german.GermanCompoundSplitterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.german.GermanDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.GermanLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.GermanMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.german.GermanLetterNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.german.GermanNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.GermanShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.GermanHyphenNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.GermanScientificNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.GermanSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.german.GermanTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.german.GermanUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.Objects;
import java.util.regex.Pattern;

public class GermanTextNormalizer extends AbstractTextNormalizer {

    /**
     * JOINER and POSITIVE are plain literals for String.replace in postprocess, not regexes, so
     * "+" needs no escaping there.
     */
    public static final String JOINER = " - ";
    public static final String POSITIVE = "+";
    public static final String POSITIVE_FLAG = " plus ";

    // This character set contains punctuation symbols which glue together
    // meaningful words,
    // or which are replaced in postprocessing by pauses to split
    // the phrase:
    // , ;
    // Both cases are protected from being removed by :
    // allowedCharsRegex()
    public final String punctuation = "!\'\"\\(\\)\\,-\\.:;\\?";

    public final GermanLetterNumberReplacer germanLetterNumberReplacer;
    public final GermanCapitalLetterReplacerWithMeta capitalLettersReplacerWithMeta;
    public final GermanCompoundSplitterReplacer germanCompoundSplitterReplacer;

    public GermanScientificNumberReplacer scientificNumberReplacer;

    // 6-10 system normalization
    public GermanHyphenNumberReplacer hyphenNumberReplacer;

    /**
     * Holds regex character-class content rather than a standalone pattern, so it only makes sense
     * inside square brackets.
     */
    public final String nonWordCharacters = punctuation + "\\s";

    /**
     * TextNormalizer constructor
     *
     * @param verbalizer             text verbalization
     * @param dateReplacer           date replacer for given language
     * @param unitReplacer           unit replacer for given language
     * @param moneyReplacer          money replacer for given language
     * @param numberReplacer         number replacer for given language
     * @param shorteningReplacer     shortening replacer for given language
     * @param capitalLettersReplacer capital letters replacer for given language
     * @param timeReplacer           time replacer for given language
     * @param linkReplacer           link replacer for given language
     * @param foreignWordReplacer    foreign words replacer
     * @param specialSymbolReplacer  special symbol replacer
     */
    public GermanTextNormalizer(GermanVerbalizer verbalizer,
                                GermanDateReplacer dateReplacer,
                                GermanUnitReplacer unitReplacer,
                                GermanMoneyReplacer moneyReplacer,
                                GermanNumberReplacer numberReplacer,
                                GermanLetterNumberReplacer germanLetterNumberReplacer,
                                GermanShorteningReplacer shorteningReplacer,
                                GermanCapitalLetterReplacerWithMeta capitalLettersReplacerWithMeta,
                                GermanCapitalLetterReplacer capitalLettersReplacer,
                                GermanTimeReplacer timeReplacer,
                                GermanLinkReplacer linkReplacer,
                                GermanScientificNumberReplacer scientificNumberReplacer,
                                // 6-10 system normalization
                                GermanHyphenNumberReplacer hyphenNumberReplacer,
                                CommonForeignWordReplacer foreignWordReplacer,
                                GermanSpecialSymbolReplacer specialSymbolReplacer,
                                GermanCompoundSplitterReplacer germanCompoundSplitterReplacer) {

        // The base class receives the shared replacers; the German-only ones are kept in this
        // class's own fields below.
        super(verbalizer,
                dateReplacer,
                unitReplacer,
                moneyReplacer,
                numberReplacer,
                shorteningReplacer,
                capitalLettersReplacer,
                timeReplacer,
                linkReplacer,
                foreignWordReplacer,
                specialSymbolReplacer);

        // Each check throws a NullPointerException carrying the given message, so a missing
        // replacer fails at construction time instead of partway through run.
        Objects.requireNonNull(germanLetterNumberReplacer, "germanLetterNumberReplacer should not be null");
        this.germanLetterNumberReplacer = germanLetterNumberReplacer;

        Objects.requireNonNull(capitalLettersReplacerWithMeta,
                "capitalLettersReplacerWithMeta should not be null");
        this.capitalLettersReplacerWithMeta = capitalLettersReplacerWithMeta;

        Objects.requireNonNull(germanCompoundSplitterReplacer,
                "germanCompoundSplitterReplacer should not be null");
        this.germanCompoundSplitterReplacer = germanCompoundSplitterReplacer;

        Objects.requireNonNull(scientificNumberReplacer, "scientificNumberReplacer should not be null");
        this.scientificNumberReplacer = scientificNumberReplacer;

        // 6-10 system normalization
        this.hyphenNumberReplacer = hyphenNumberReplacer;
    }

    /**
     * Fills the allowedCharsRegex() with all allowed chars
     *
     * @return regex that defines which chars
     *         are treated as allowed
     */
    @Override
    public String initializeAllowedCharsRegex() {
        // The result is character-class content that setPostprocessingPatterns negates as [^...].
        // In punctuation, "\\,-\\." is a range from comma to period, which covers exactly the
        // comma, the hyphen and the period.
        return verbalizer.allCharactersReg() + punctuation + "\\s";
    }

    /**
     * Postprocessing text after normalize
     */
    @Override
    public TokenizedText postprocess(TokenizedText tokenizedText) {
        // '/' between lowercase letters to 'pro'
        tokenizedText.text =
                tokenizedText.text.replaceAll("(?<=[a-z])\\/(?=[a-z])", " pro ");

        // "+" becomes " plus " before the " - " joiner collapses to one space, so "a+b" gives "a
        // plus b" and "x - y" gives "x y".
        tokenizedText.text =
                tokenizedText.text
                        .replace(POSITIVE, POSITIVE_FLAG)
                        .replace(JOINER, " ");

        // The rewrites above are finished before the base postprocessing starts.
        return super.postprocess(tokenizedText);
    }

    /**
     * Normalize text
     *
     * @param normalizedText text for normalization
     * @return normalized text
     */
    @Override
    public TokenizedText run(String normalizedText) {
        TokenizedText tokenizedText = new TokenizedText(normalizedText);
        tokenizedText = this.preprocess(tokenizedText);

        // Text without any digit skips the whole numeric chain and goes straight to shortening.
        if (super.patternContainDigit.matcher(tokenizedText.text).find()) {
            // Order matters: each replacer sees only what earlier ones left, so digits consumed as
            // a link, time or date are gone before the money, unit and number replacers run.
            tokenizedText = linkReplacer.replace(tokenizedText);

            tokenizedText = timeReplacer.replace(tokenizedText);
            tokenizedText = dateReplacer.replace(tokenizedText);

            tokenizedText = moneyReplacer.replace(tokenizedText);

            tokenizedText = scientificNumberReplacer.replace(tokenizedText);

            tokenizedText = unitReplacer.replace(tokenizedText);

            // 6-10 system normalization
            tokenizedText = hyphenNumberReplacer.replace(tokenizedText);

            tokenizedText = specialSymbolReplacer.replace(tokenizedText);

            // Double every space
            tokenizedText.text =
                    tokenizedText.text.replaceAll(" ", "  ");

            // The letter-number and number replacers see doubled spaces, for example "W 100 km" as
            // "W  100  km", and the collapse below then brings every whitespace run back to one
            // space.
            tokenizedText = germanLetterNumberReplacer.replace(tokenizedText);

            // As the last numeric step, this replacer handles only the digits that the more
            // specific replacers left untouched.
            tokenizedText = numberReplacer.replace(tokenizedText);
            // Collapse whitespace runs into one space
            tokenizedText.text = tokenizedText
                    .text
                    .replaceAll("\\s+", " ");

        }

        // These three steps run whether or not the text had digits.
        tokenizedText = shorteningReplacer.replace(tokenizedText);
        tokenizedText = germanCompoundSplitterReplacer.replace(tokenizedText);

        // The meta-aware capital-letter pass runs before the plain one, which then sees its
        // output.
        tokenizedText = capitalLettersReplacerWithMeta.replace(tokenizedText);
        tokenizedText = capitalLettersReplacer.replace(tokenizedText);

        return this.postprocess(tokenizedText);
    }

    /**
     * Sets patterns for postprocessing
     */
    @Override
    public void setPostprocessingPatterns() {
        // Two or more dots in a row become a single ". ", so "..." gives ". ".
        patternsPostprocessing.put(Pattern.compile("(\\.{2,})"), ". ");
        // A dot or comma stuck between a word character and an allowed letter gets a following
        // space, so "Ende.Anfang" gives "Ende. Anfang".
        patternsPostprocessing.put(
                Pattern.compile("(?<=\\w)\\.(?=[" + verbalizer.allCharactersReg() + "])"), ". ");
        patternsPostprocessing.put(
                Pattern.compile("(?<=\\w)" + ",(?=[" + verbalizer.allCharactersReg() + "])"),
                ", ");
        // An en dash becomes a spaced hyphen.
        patternsPostprocessing.put(Pattern.compile("\u2013"), " - ");

        // ';' to ','
        patternsPostprocessing.put(Pattern.compile("[;]"), " , ");

        // repeated commas to one
        patternsPostprocessing.put(Pattern.compile(",\\s*,"), ",");

        // '(', ')', ':' to ','
        patternsPostprocessing.put(Pattern.compile("[:()]"), " , ");

        // Any character outside the allowed set from initializeAllowedCharsRegex is replaced by a
        // space.
        patternsPostprocessing.put(Pattern.compile("[^" + this.allowedCharsRegex() + "]"), " ");

        // Punctuation attached to a preceding non-space gets a space before it, so "Haus," gives
        // "Haus ,".
        patternsPostprocessing
                .put(Pattern.compile("(\\S)([.,;:!?()])"), "$1 $2");

        // Apostrophes become hyphens.
        patternsPostprocessing.put(Pattern.compile("'"), "-");
        patternsPostprocessing.put(Pattern.compile("\\s{2,}"), " ");
        // Removes a single whitespace character at the start or end of the text.
        patternsPostprocessing.put(Pattern.compile("(^\\s|\\s$)"), "");

        // A spaced comma directly followed by a period drops the comma, so " ,." gives " .".
        patternsPostprocessing.put(Pattern.compile(" ,\\."), " .");
    }

    /**
     * Sets patterns for preprocessing
     */
    @Override
    public void setPreprocessingPatterns() {
        // A parenthesis wedged between two non-space characters gets spaces around it; matches do
        // not overlap, so "Wort(e)" gives "Wort ( e)".
        patternsPreprocessing.put(Pattern.compile("(\\S)([()])(\\S)"), "$1 $2 $3");
        super.setPreprocessingPatterns();
        // Accented non-German vowels are folded to plain letters (â, à to a; é, è, ê to e; ò, ó, ô
        // to o; î, ì, ÿ to i; ù, û to u), while umlauts and ß are in none of these classes and
        // pass through.
        patternsPreprocessing.put(Pattern.compile("[\u00e2\u00e0]"), "a");
        patternsPreprocessing.put(Pattern.compile("[\u00e9\u00e8\u00ea]"), "e");
        patternsPreprocessing.put(Pattern.compile("[\u00f2\u00f3\u00f4]"), "o");
        patternsPreprocessing.put(Pattern.compile("[\u00ee\u00ec\u00ff]"), "i");
        patternsPreprocessing.put(Pattern.compile("[\u00f9\u00fb]"), "u");
    }
}
