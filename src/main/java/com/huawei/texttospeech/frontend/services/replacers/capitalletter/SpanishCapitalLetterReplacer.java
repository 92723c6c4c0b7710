/*
 * Builds the Spanish capital-letter pipeline of five regex appliers over the Spanish verbalizer
 * and stores it in replacePipeline. Roman numerals come first in the list, then dotted capitals,
 * runs of capitals, lone letters and finally lowercase acronyms. The fetcher given to the
 * constructor is kept in a static field and handed to the lone-letter applier, so it has to be set
 * before the pipeline is built.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.texttospeech.frontend.services.fetcher.SimpleContextTokenFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterWithDotPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.NotCapitalLatterAcronymPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.SpanishCapitalLetterPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.SpanishSingleLetterPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.shortening.spanish.patterns.SpanishRomanNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Arrays;
import java.util.List;

public class SpanishCapitalLetterReplacer extends CommonCapitalLettersReplacer<SpanishVerbalizer> {
    /**
     * Character class of ñ and Ñ plus lowercase letters other than a, e, i, o, u, y and uppercase
     * letters other than A, E, I, O, Y; these are the lone letters the single-letter step spells
     * out.
     */
    public static final String SPANISH_STANDALONE_LETTERS_REGEX = "[bcdfghjklmnpqrstuvwxz\u00f1ABCDFGHJKLMNPQRSTUVWXZ\u00d1]";
    /**
     * Static, so all instances share it and each constructor call replaces the value every
     * instance sees.
     */
    public static SimpleContextTokenFetcher contextFetcher;

    public SpanishCapitalLetterReplacer(SpanishVerbalizer verbalizer, SimpleContextTokenFetcher fetcher) {
        super(verbalizer);
        contextFetcher = fetcher;
        // Must run after contextFetcher is assigned, because initializeReplacePipeline reads it.
        this.replacePipeline = initializeReplacePipeline();
    }

    @Override
    public List<AbstractPatternApplier> initializeReplacePipeline() {
        // Arrays.asList gives a fixed-size list, so adding appliers to this result throws, unlike
        // the ArrayList copy the Turkish replacer returns.
        return Arrays.asList(
                new SpanishRomanNumberPatternApplier(verbalizer),
                new CapitalLetterWithDotPattern(verbalizer),
                new SpanishCapitalLetterPattern(verbalizer),
                new SpanishSingleLetterPatternApplier(verbalizer, SPANISH_STANDALONE_LETTERS_REGEX, contextFetcher),
                new NotCapitalLatterAcronymPattern(verbalizer, acronymNotCapitalSorted));
    }
}
