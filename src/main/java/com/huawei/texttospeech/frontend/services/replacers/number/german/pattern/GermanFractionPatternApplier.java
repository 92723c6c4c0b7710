/*
 * Reads numerator/denominator pairs written with a slash. A denominator from 10000 to 1000000 that
 * is a multiple of 1000 turns the slash into "pro"; every other pair becomes a
 * GermanFractionalNumberEntityWithMeta built from two composed number entities and verbalized with
 * the meta this applier receives.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.number.german.GermanPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german.GermanComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.fractional.german.GermanFractionalNumberEntityWithMeta;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.regex.Matcher;

public class GermanFractionPatternApplier extends GermanPatternApplierWithMeta {
    /**
     * Group 0, the whole match, is the entity; it holds only the two digit runs and the slash,
     * because the pattern has no prefix or suffix.
     */
    public static final int NUMERATOR_GROUP = 1;
    public static final int DENOMINATOR_GROUP = 2;

    public static final int ENTITY_MATCHER_GROUP = 0;
    public GermanVerbalizer verbalizer;
    public GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer;

    /**
     * Constructor of class.
     *
     * @param verbalizer    GermanVerbalizer
     * @param numberSequenceVerbalizer GermanNumberSequenceVerbalizer
     * @param fetcher                  LinguisticContextFetcher
     * @param genderAnnotator          GermanGenderAnnotator
     */
    public GermanFractionPatternApplier(
            GermanVerbalizer verbalizer,
            GermanNumberSequenceVerbalizer numberSequenceVerbalizer,
            LinguisticContextFetcher fetcher,
            GermanGenderAnnotator genderAnnotator) {
        // With no boundaries the pattern also matches digits inside longer tokens, e.g. "12/34"
        // inside "a12/34b".
        super(
                verbalizer,
                "(\\d+)/(\\d+)",
                ENTITY_MATCHER_GROUP,
                fetcher,
                genderAnnotator
        );
        this.verbalizer = verbalizer;
        this.germanNumberSequenceVerbalizer = numberSequenceVerbalizer;
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber meta) {
        String numerator = matcher.group(NUMERATOR_GROUP);
        String denominator = matcher.group(DENOMINATOR_GROUP);

        long number = Long.parseLong(denominator);

        // large round denominators are read as "pro" instead of a fraction
        if (number >= 10000L && (number % 1000L == 0L)
                && number <= 1000000L) {
            return matcher.group(ENTITY_MATCHER_GROUP).replace("/", " pro ");
        }

        // Numerator and denominator are wrapped the same way; the fractional entity decides how
        // the pair is read with the given meta.
        GermanComposedNumberEntity numeratorEntity =
                new GermanComposedNumberEntity(
                        numerator,
                        verbalizer,
                        germanNumberSequenceVerbalizer
                );
        GermanComposedNumberEntity denominatorEntity =
                new GermanComposedNumberEntity(
                        denominator,
                        verbalizer,
                        germanNumberSequenceVerbalizer
                );

        GermanFractionalNumberEntityWithMeta entity =
                new GermanFractionalNumberEntityWithMeta(numeratorEntity, denominatorEntity);

        return entity.verbalize(meta);
    }
}
