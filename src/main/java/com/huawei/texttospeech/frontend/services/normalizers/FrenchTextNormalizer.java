package com.huawei.texttospeech.frontend.services.normalizers;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.CommonCapitalLettersReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.french.FrenchDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.FrenchLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.french.FrenchMoneyNewReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.french.FrenchLetterNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.french.FrenchNonBreakingSpaceReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.french.FrenchNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french.FrenchContractionProcessor;
import com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french.FrenchRareLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.FrenchShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.FrenchScientificNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.FrenchSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.french.FrenchTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.french.FrenchUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * French normalizer: separates d', l' and qu' proclitics before the replacers run and glues them
 * back after, with the digit-only replacers skipped when no digit is present.
 */
public class FrenchTextNormalizer extends AbstractTextNormalizer {

    /**
     * Group 1 is the leading whitespace or line start and group 2 the proclitic, so a mid-word
     * apostrophe such as in "aujourd'hui" never matches.
     */
    public final String frenchContractedProcliticsString = "(\\s+|^)(d|l|qu)'";
    /**
     * The extra outer group makes group 1 span the whole match, whitespace included, so "$1 "
     * keeps it and only appends a space; matching ignores case, so "L'" and "QU'" also count.
     */
    public final Pattern frenchContractedProclitics = Pattern.compile("(" + frenchContractedProcliticsString + ")",
            Pattern.CASE_INSENSITIVE);

    /**
     * Group 1 is the proclitic with its apostrophe and group 4 the spaces after it; replacing with
     * "$1" drops those spaces, e.g. "l' homme" becomes "l'homme".
     */
    public final Pattern frenchContractedProcliticsWithWhitespace = Pattern.compile("(" + frenchContractedProcliticsString + ")(\\s+)",
            Pattern.CASE_INSENSITIVE);

    // Punctuation symbols that are protected from being removed by allowedCharsRegex()
    public final String punctuation = "!\'\"\\(\\)\\,\\-\\.:;\\?";

    /**
     * Unlike the other French-only replacers this one is not null-checked, so a null here fails
     * only when run meets text containing a digit.
     */
    public FrenchNonBreakingSpaceReplacer nonBreakingSpaceReplacer;
    public final FrenchContractionProcessor frenchContractionProcessor;
    public final FrenchRareLetterReplacer frenchRareLetterReplacer;
    public final FrenchLetterNumberReplacer frenchLetterNumberReplacer;

    public FrenchScientificNumberReplacer scientificNumberReplacer;

    /**
     * Builds on punctuation plus whitespace; this punctuation string escapes each symbol with a
     * single backslash.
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
    public FrenchTextNormalizer(FrenchVerbalizer verbalizer,
                                FrenchDateReplacer dateReplacer,
                                FrenchUnitReplacer unitReplacer,
                                FrenchMoneyNewReplacer moneyReplacer,
                                FrenchNumberReplacer numberReplacer,
                                FrenchLetterNumberReplacer frenchLetterNumberReplacer,
                                FrenchNonBreakingSpaceReplacer nonBreakingSpaceReplacer,
                                FrenchShorteningReplacer shorteningReplacer,
                                CommonCapitalLettersReplacer capitalLettersReplacer,
                                FrenchTimeReplacer timeReplacer,
                                FrenchLinkReplacer linkReplacer,
                                FrenchScientificNumberReplacer scientificNumberReplacer,
                                CommonForeignWordReplacer foreignWordReplacer,
                                FrenchSpecialSymbolReplacer specialSymbolReplacer,
                                FrenchRareLetterReplacer frenchRareLetterReplacer,
                                FrenchContractionProcessor frenchContractionProcessor) {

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

        // No null check here, so a null nonBreakingSpaceReplacer is accepted at construction.
        this.nonBreakingSpaceReplacer = nonBreakingSpaceReplacer;
        Objects.requireNonNull(frenchContractionProcessor, "frenchContractionProcessor should not be null");
        this.frenchContractionProcessor = frenchContractionProcessor;
        Objects.requireNonNull(frenchRareLetterReplacer, "frenchRareLetterReplacer should not be null");
        this.frenchRareLetterReplacer = frenchRareLetterReplacer;
        Objects.requireNonNull(frenchLetterNumberReplacer, "frenchLetterNumberReplacer should not be null");
        this.frenchLetterNumberReplacer = frenchLetterNumberReplacer;

        Objects.requireNonNull(scientificNumberReplacer, "scientificNumberReplacer should not be null");
        this.scientificNumberReplacer = scientificNumberReplacer;
    }

    /**
     * Glues proclitics back in place
     *
     * @param text text
     * @return text with proclitics glued to the following word
     */
    private TokenizedText glueProcliticsBack(TokenizedText text) {
        // Runs before super.postprocess in postprocess, so the proclitic is rejoined before the
        // generic cleanup patterns run.
        text.text = frenchContractedProcliticsWithWhitespace.matcher(text.text).replaceAll("$1");
        return text;
    }

    /**
     * Separates proclitics for easier processing
     *
     * @param text text
     * @return text with proclitics separated by a space
     */
    private TokenizedText separateProclitics(TokenizedText text) {
        // Runs after the rare-letter replacement in preprocess, so proclitics exposed by that
        // replacement are split too.
        text.text = frenchContractedProclitics.matcher(text.text).replaceAll("$1 ");
        return text;
    }

    /**
     * Fills the allowedCharsRegex() with all allowed chars
     *
     * @return regex that defines which chars
     *         are treated as allowed
     */
    @Override
    public String initializeAllowedCharsRegex() {
        // Passed through "[^...]" in the postprocessing patterns, so everything outside the
        // verbalizer letters, punctuation and whitespace becomes a space.
        return verbalizer.allCharactersReg() + punctuation + "\\s";
    }

    /**
     * @see AbstractTextNormalizer#postprocess(TokenizedText)
     * <p>
     * Postprocessing text after normalize
     */
    @Override
    public TokenizedText postprocess(TokenizedText text) {
        // Glue first so the following whitespace collapse cannot leave a stray space after the
        // apostrophe.
        return super.postprocess(glueProcliticsBack(text));
    }

    /**
     * @see AbstractTextNormalizer#preprocess(TokenizedText)
     * <p>
     * Preprocessing text before normalize
     */
    @Override
    public TokenizedText preprocess(TokenizedText text) {
        TokenizedText preprocessed = super.preprocess(text);
        // Order is base preprocessing, then rare-letter replacement, then proclitic separation.
        return separateProclitics(frenchRareLetterReplacer.replace(preprocessed));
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
        // All replacers in this block only act on numbers or numeric forms, so text without a
        // digit skips them.
        if (super.patternContainDigit.matcher(tokenizedText.text).find()) {
            // Runs first so the later number-based replacers see plain spaces between digit
            // groups.
            tokenizedText = nonBreakingSpaceReplacer.replace(tokenizedText);

            // Links go before time, date, money and units so digits inside a URL are not read as
            // those forms.
            tokenizedText = linkReplacer.replace(tokenizedText);

            tokenizedText = timeReplacer.replace(tokenizedText);

            // Date comes after time so that time forms are taken before date matching can claim
            // them.
            tokenizedText = dateReplacer.replace(tokenizedText);

            tokenizedText = moneyReplacer.replace(tokenizedText);

            // Scientific notation is handled before units and plain numbers, which would otherwise
            // split its mantissa and exponent.
            tokenizedText = scientificNumberReplacer.replace(tokenizedText);

            tokenizedText = unitReplacer.replace(tokenizedText);

            tokenizedText = shorteningReplacer.replace(tokenizedText);

            // Letter numbers W100, 1003D
            tokenizedText = frenchLetterNumberReplacer.replace(tokenizedText);

            // The special-symbol replacer runs after letter numbers, so symbols attached to them
            // are already resolved.
            tokenizedText = specialSymbolReplacer.replace(tokenizedText);

            // trailing dot, comma, question mark, exclamation mark, semicolon or colon gets a space before it
            tokenizedText.text = Pattern.compile("(\\.|,|\\?|!|;|:)\\s+$")
                    .matcher(tokenizedText.text)
                    .replaceAll(" $1");

            // Plain numbers go last, after every replacer that needs the raw digits in context.
            tokenizedText = numberReplacer.replace(tokenizedText);
        }
        // Runs for all text, with or without digits.
        tokenizedText = frenchContractionProcessor.replace(tokenizedText);

        // Contraction blocker is replaced by a space
        tokenizedText.text = tokenizedText.text.replaceAll(Pattern.quote(((FrenchVerbalizer) verbalizer)
                        .frenchContractionBlocker()),
                " ");

        // The shortening replacer runs a second time, for text without digits and for
        // abbreviations produced by the earlier replacers.
        tokenizedText = shorteningReplacer.replace(tokenizedText);

        // Order is capital letters, then multiple-punctuation collapse, then postprocess with
        // proclitic gluing.
        return this.postprocess(super.replaceMultiplePunctuation(capitalLettersReplacer
                .replace(tokenizedText)));
    }

    /**
     * Insertion order matters if patternsPostprocessing keeps order: the disallowed-character
     * scrub runs after the symbol mappings and before whitespace is collapsed.
     */
    @Override
    public void setPostprocessingPatterns() {
        // Any run of two or more dots becomes one sentence dot.
        patternsPostprocessing.put(Pattern.compile("(\\.{2,})"), ". ");
        patternsPostprocessing.put(
                Pattern.compile("(?<=\\w)\\.(?=[" + verbalizer.allCharactersReg() + "])"), ". ");
        patternsPostprocessing.put(
                Pattern.compile("(?<=\\w)" + ",(?=[" + verbalizer.allCharactersReg() + "])"),
                ", ");
        patternsPostprocessing.put(Pattern.compile("\u2013"), " - ");
        // A literal backslash is mapped to a comma.
        patternsPostprocessing.put(Pattern.compile("\\\\"), ",");
        patternsPostprocessing.put(Pattern.compile(";"), " , ");

        // '/' to ','
        patternsPostprocessing.put(Pattern.compile("/"), " , ");

        // '>' to ','
        patternsPostprocessing.put(Pattern.compile(">"), " , ");

        // The class contents come from allowedCharsRegex(), so every symbol mapping meant to apply
        // has to be registered before this line.
        patternsPostprocessing.put(Pattern.compile("[^" + this.allowedCharsRegex() + "]"), " ");
        patternsPostprocessing
                .put(Pattern.compile("(\\S)([.,;:!?()])"), "$1 $2");

        // Leading `z` followed by another letter gets `, z`
        patternsPostprocessing.put(Pattern.compile("^\\s*(z|Z)(?=[^zZ])"), ", z");

        // 1000 - 'mille' in french
        patternsPostprocessing.put(Pattern.compile("(\\s+|^)mille(\\s+|$)"), " mile ");
        // The plural form is listed separately because the pattern before it needs whitespace or
        // line end right after "mille".
        patternsPostprocessing.put(Pattern.compile("(\\s+|^)milles(\\s+|$)"), " miles ");

        // A hesitation "euh" followed by dots becomes a lengthened form with a sentence break.
        patternsPostprocessing.put(Pattern.compile("(\\s+|^)([Ee]uh\\s*(\\.)+)(\\s+|$)"),
                " eueueuh . ");

        // Drops the initial h of "heure", keeping the preceding separator in $1.
        patternsPostprocessing.put(Pattern.compile("(\\s+|^|-)([Hh]eure\\s*)(\\s+|$)"),
                "$1eure ");
        patternsPostprocessing.put(Pattern.compile("(\\s+|^|-)([Hh]eures\\s*)(\\s+|$)"),
                "$1eures ");

        // Collapse and trim come last, cleaning up spaces added by the earlier mappings.
        patternsPostprocessing.put(Pattern.compile("\\s{2,}"), " ");
        patternsPostprocessing.put(Pattern.compile("(^\\s|\\s$)"), "");
    }

    /**
     * Adds no French patterns and keeps the base set as is.
     */
    @Override
    public void setPreprocessingPatterns() {
        super.setPreprocessingPatterns();
    }

}
