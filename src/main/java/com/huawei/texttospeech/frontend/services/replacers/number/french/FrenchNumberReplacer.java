/*
 * Turns the plain numbers left in French text into words by running an ordered chain of pattern
 * appliers over one TokenizedText, then a final cleanup. Digit separators and number sequences are
 * normalised first; phone numbers, fractions, ordinals, decimals, letter-prefixed numbers, years
 * and finally bare cardinals follow, each applier seeing the text the previous ones left. The
 * sequence separator applier writes a temporary marker, which the cardinal applier uses to spot
 * numbers inside a sequence. Postprocessing swaps that marker for a pause only after every applier
 * has run.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.french;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.grammar.french.FrenchInflector;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.french.pattern.FrenchCardinalNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.french.pattern.FrenchCardinalNumberWithLetterPrefixApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.french.pattern.FrenchFloatingPointApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.french.pattern.FrenchFractionalPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.french.pattern.FrenchOrdinalPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.french.pattern.FrenchStandAloneNumberYearPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.french.pattern.PhoneCallFrenchNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.pattern.CommonDigitSeparatorApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.pattern.CommonNumberSequenceSeparatorApplier;
import com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french.FrenchContractionProcessor;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.french.FrenchNumberSequenceVerbalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Replaces RegEx matches on number patterns, e.g. 1.
 * The applied patterns are define in @see {@link AbstractPatternApplierWithMeta}
 * Notice that at the moment there is a dependency between different pattern appliers
 */
public class FrenchNumberReplacer extends CommonNumberReplacer<FrenchVerbalizer> {

    /**
     * One meta instance, shared by the digit separator appliers and both sequence separator
     * appliers.
     */
    public FrenchMetaNumber metaCardinal = new FrenchMetaNumber();

    /**
     * Text that takes the place of the temporary sequence marker, giving a spoken pause between
     * the numbers of a sequence.
     */
    public static final String FINAL_PAUSATION_MARKER = " , ";


    public List<AbstractPatternApplierWithMeta<FrenchMetaNumber>> patternAppliers;
    public final FrenchContractionProcessor frenchContractionProcessor;
    /**
     * Marker written by the sequence separator applier. The cardinal applier compares the trimmed
     * marker with the words beside each number, so the marker must stay in the text until
     * postprocessing.
     */
    public final String temporaryNumberSequenceSeparator;

    public FrenchNumberReplacer(FrenchVerbalizer verbalizer, LinguisticContextFetcher contextFetcher,
        FrenchGenderAnnotator frenchPrepositionsDeterminationAnnotator, FrenchNumberSequenceVerbalizer sequenceVerbalizer,
        FrenchInflector frenchInflector, FrenchContractionProcessor frenchContractionProcessor) {
        super(verbalizer);

        Objects.requireNonNull(frenchPrepositionsDeterminationAnnotator, "annotator should not be null");
        Objects.requireNonNull(contextFetcher, "contextFetcher should not be null");
        Objects.requireNonNull(frenchContractionProcessor, "frenchContractionProcessor should not be null");

        // Stored on the instance and also handed to the fractional, floating-point and cardinal
        // appliers.
        this.frenchContractionProcessor = frenchContractionProcessor;
        patternAppliers = new ArrayList<>();

        //Preparation of strings e.g. 1 as numbers
        patternAppliers.add(new CommonDigitSeparatorApplier(verbalizer.digitSeparatorReg(), metaCardinal));
        CommonNumberSequenceSeparatorApplier<FrenchMetaNumber> separator = new CommonNumberSequenceSeparatorApplier<>(metaCardinal, verbalizer, false);
        // Taken from this applier so that the cardinal applier and postprocessing use exactly the
        // marker it writes.
        temporaryNumberSequenceSeparator = separator.getOutputNumberSequenceSeparator();
        patternAppliers.add(separator);
        String blocker = verbalizer.frenchContractionBlocker();
        // A colon separator is replaced by " pour ", and the verbalizer's contraction blocker is
        // passed along as well.
        CommonNumberSequenceSeparatorApplier<FrenchMetaNumber> separatorWithContractionBlocker = new CommonNumberSequenceSeparatorApplier<>(":", " pour ", metaCardinal, verbalizer, "", blocker, true);
        patternAppliers.add(separatorWithContractionBlocker);
        patternAppliers.add(new PhoneCallFrenchNumberPattern(verbalizer, sequenceVerbalizer));
        // The digit separator applier runs a second time, on text already changed by the sequence
        // and phone appliers.
        patternAppliers.add(new CommonDigitSeparatorApplier(verbalizer.digitSeparatorReg(), metaCardinal));

        patternAppliers.add(new FrenchFractionalPatternApplier(verbalizer, contextFetcher, frenchInflector, frenchPrepositionsDeterminationAnnotator, frenchContractionProcessor, sequenceVerbalizer));
        patternAppliers.add(new FrenchOrdinalPatternApplier(verbalizer, contextFetcher, frenchPrepositionsDeterminationAnnotator));

        patternAppliers.add((new FrenchFloatingPointApplier(verbalizer, sequenceVerbalizer, frenchContractionProcessor)));

        patternAppliers.add(new FrenchCardinalNumberWithLetterPrefixApplier(verbalizer, contextFetcher, frenchPrepositionsDeterminationAnnotator));

        patternAppliers.add(new FrenchStandAloneNumberYearPatternApplier(verbalizer));
        // Runs last, on whatever digits the appliers above left in the text. It receives the
        // temporary marker so that a number next to it is read digit by digit.
        patternAppliers.add(new FrenchCardinalNumberPatternApplier(verbalizer, contextFetcher, frenchPrepositionsDeterminationAnnotator, sequenceVerbalizer,
            temporaryNumberSequenceSeparator, frenchContractionProcessor));
    }

    private TokenizedText postprocessing(TokenizedText tokenizedText) {
        // Pattern.quote makes the marker match literally even if it contains regex metacharacters;
        // the replacement " , " has no $ or backslash, so it is inserted as written.
        tokenizedText.text = tokenizedText.text.replaceAll(Pattern.quote(temporaryNumberSequenceSeparator), FINAL_PAUSATION_MARKER);
        return tokenizedText;
    }

    @Override
    public TokenizedText replace(TokenizedText input) {
        for (AbstractPatternApplierWithMeta<FrenchMetaNumber> fix : patternAppliers) {
            fix.apply(input);
        }
        // Must follow the loop: replacing the marker any earlier would hide the sequence context
        // that the cardinal applier reads from neighbouring words.
        postprocessing(input);
        return input;
    }
}
