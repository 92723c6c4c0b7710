/*
 * Rewrites numbers mixed with letters or symbols in French text (ordinals, MAC addresses,
 * resolutions such as 1m x 3,2m, and number–letter combinations) into a form the later
 * verbalization steps can read. The constructor builds a fixed list of pattern appliers, and
 * replace runs them in list order on one TokenizedText. Each applier sees the text left by the
 * ones before it, so reordering the list can change the result.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.french;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.french.pattern.FrenchLetterNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.french.pattern.FrenchNumberLetterPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.french.pattern.FrenchNumberOverLetterPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.french.pattern.FrenchOrdinalPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.pattern.CommonMacAddressSeparatorApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.pattern.CommonNumberSequenceSeparatorApplier;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Replaces RegEx matches on number patterns containing the special character, e.g. 1m x 3,2m etc.
 * The applied patterns are define in @see {@link AbstractPatternApplierWithMeta}
 * Notice that at the moment there is a dependency between different pattern appliers
 */
public class FrenchLetterNumberReplacer extends CommonNumberReplacer<FrenchVerbalizer> {

    /**
     * One meta instance, shared by the MAC address applier and the resolution separator applier.
     */
    public FrenchMetaNumber metaCardinal = new FrenchMetaNumber();

    public List<AbstractPatternApplierWithMeta<FrenchMetaNumber>> patternAppliers;

    /**
     * Matches an x or × with at most one whitespace character on each side, e.g. the " x " in
     * "1920 x 1080" or the "x" in "1920x1080".
     */
    public static final String RESOLUTION_SYMBOLS_REGEX = "\\s?[x×]\\s?";
    /**
     * Word handed to the sequence separator applier as the substitution for a matched resolution
     * symbol.
     */
    public static final String RESOLUTION_SYMBOLS_SUBSTITUTION = "sur";

    /**
     * Constructor,
     *
     * @param verbalizer as to be used verbalizer
     */

    public FrenchLetterNumberReplacer(
            FrenchVerbalizer verbalizer,
            FrenchGenderAnnotator frenchPrepositionsDeterminationAnnotator,
            LinguisticContextFetcher contextFetcher) {
        super(verbalizer);

        // Fails fast with this message; the fetcher is handed to three of the appliers built
        // below.
        Objects.requireNonNull(contextFetcher, "contextFetcher should not be null");

        patternAppliers = new ArrayList<>();
        //Preparation of strings e.g. 1er as numbers

        patternAppliers.add(new FrenchOrdinalPatternApplier(verbalizer, contextFetcher, frenchPrepositionsDeterminationAnnotator));
        patternAppliers.add((new CommonMacAddressSeparatorApplier<>(metaCardinal)));

        // The resolution applier runs after the ordinal and MAC address appliers and before the
        // three letter-related appliers.
        patternAppliers.add((new CommonNumberSequenceSeparatorApplier<>(RESOLUTION_SYMBOLS_REGEX, RESOLUTION_SYMBOLS_SUBSTITUTION, metaCardinal, verbalizer, true)));
        patternAppliers.add(new FrenchNumberOverLetterPatternApplier(verbalizer));
        patternAppliers.add(new FrenchNumberLetterPatternApplier(verbalizer, contextFetcher));
        patternAppliers.add(new FrenchLetterNumberPatternApplier(verbalizer, contextFetcher));
    }

    @Override
    public TokenizedText replace(TokenizedText input) {
        // Every applier receives the same input object, in list order; the loop uses no return
        // value of apply, so any effect must land on input itself.
        for (AbstractPatternApplierWithMeta<FrenchMetaNumber> fix : patternAppliers) {
            fix.apply(input);
        }
        // Returns the object it was given, after all appliers have run on it.
        return input;
    }
}
