/*
 * Builds the main German number chain: a list of pattern appliers that run one after another over
 * a single TokenizedText. The constructor fixes their order, from the digit separator and
 * slash-exception appliers at the start to GermanCardinalNumberPatternApplier and
 * GermanIrregularNumberPatternApplier at the end. This means the cardinal and irregular appliers
 * run only after every other applier has had its turn. replace walks that list and returns the
 * same text object it was given.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanAnschlagMonthSlashDayPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanBoeingPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanCardinalNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanFloatingPointApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanFractionPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanIrregularNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanNumberRangePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanNumberSequenceApplierWithVerbalization;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanOrdinalAfterAmPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanOrdinalPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanPostcodePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.GermanSlashExceptionsPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.german.pattern.PhoneCallGermanNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.pattern.CommonDigitSeparatorApplier;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class GermanNumberReplacer extends CommonNumberReplacer<GermanVerbalizer> {

    /**
     * Both constants describe a singular, masculine, nominative, definite number and differ only
     * in the final flag, which is true here and false in the constant below; the digit separator
     * applier gets this one.
     */
    public static final GermanMetaNumber META_CARDINAL_QUANTIFYING = new GermanMetaNumber(true,
            GramNumberEuropean.SINGULAR,
            GenderEuropean.MASCULINE, CaseGerman.NOMINATIV,
            DefinitenessGerman.DEFINITE, true
    );

    /**
     * Used by the two sequence appliers built in the constructor, the ':' one and the 'x' one.
     */
    public static final GermanMetaNumber META_CARDINAL_NON_QUANTIFYING = new GermanMetaNumber(true,
            GramNumberEuropean.SINGULAR,
            GenderEuropean.MASCULINE, CaseGerman.NOMINATIV,
            DefinitenessGerman.DEFINITE, false
    );

    /**
     * Public and mutable; replace applies whatever the list holds at call time, in list order.
     */
    public List<AbstractPatternApplierWithMeta<GermanMetaNumber>> patternAppliers;

    public GermanNumberReplacer(final GermanVerbalizer verbalizer,
            final LinguisticContextFetcher contextFetcher,
            final GermanGenderAnnotator annotator,
            final GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        super(verbalizer);

        patternAppliers = new ArrayList<>();
        // Added first, with the verbalizer's digit separator regex, so separator handling runs
        // before any other applier sees the digits.
        patternAppliers
                .add(new CommonDigitSeparatorApplier(verbalizer.digitSeparatorReg(), META_CARDINAL_QUANTIFYING));

        patternAppliers.add(new GermanSlashExceptionsPatternApplier(verbalizer));

        // Created here but added to the list only after the postcode applier; its position in the
        // list, not the point where it is created, decides when it runs.
        GermanNumberSequenceApplierWithVerbalization sequenceApplier =
                new GermanNumberSequenceApplierWithVerbalization(":", " zu ",
                        META_CARDINAL_NON_QUANTIFYING, verbalizer, "", "", true, numberSequenceVerbalizer);

        // Set up the same way as the ':' applier except that it takes 'x' together with ' mal ';
        // it is added after the Boeing applier.
        GermanNumberSequenceApplierWithVerbalization missionChoppingApplier =
                new GermanNumberSequenceApplierWithVerbalization("x", " mal ",
                        META_CARDINAL_NON_QUANTIFYING, verbalizer, "", "", true, numberSequenceVerbalizer);

        // These three appliers run before both sequence appliers.
        patternAppliers.add(new GermanAnschlagMonthSlashDayPatternApplier(verbalizer));
        patternAppliers.add(new PhoneCallGermanNumberPattern(numberSequenceVerbalizer));
        patternAppliers.add(new GermanPostcodePatternApplier(numberSequenceVerbalizer));

        patternAppliers.add(sequenceApplier);
        patternAppliers.add(new GermanBoeingPatternApplier(verbalizer, numberSequenceVerbalizer));

        patternAppliers.add(missionChoppingApplier);
        // Of all the appliers built here, only the range, fraction and cardinal appliers receive
        // the context fetcher and gender annotator, so only they can consult the words around a
        // match.
        patternAppliers.add(
                new GermanNumberRangePatternApplier(verbalizer, numberSequenceVerbalizer, contextFetcher, annotator));

        patternAppliers.add(
                new GermanFractionPatternApplier(verbalizer, numberSequenceVerbalizer, contextFetcher, annotator));

        // Both ordinal appliers run before the floating point applier.
        patternAppliers.add(new GermanOrdinalPatternApplier(verbalizer));

        patternAppliers.add(new GermanOrdinalAfterAmPatternApplier(verbalizer));
        patternAppliers.add(new GermanFloatingPointApplier(verbalizer, numberSequenceVerbalizer));

        // The cardinal applier is second to last, and only the irregular applier runs after it.
        patternAppliers.add(
                new GermanCardinalNumberPatternApplier(verbalizer, contextFetcher, annotator, numberSequenceVerbalizer));
        patternAppliers
                .add(new GermanIrregularNumberPatternApplier(verbalizer, numberSequenceVerbalizer));
    }

    @Override
    public TokenizedText replace(TokenizedText text) {
        // The same object is passed along and then returned, so a change made by one applier is
        // visible to every later one.
        for (AbstractPatternApplierWithMeta<GermanMetaNumber> applier : patternAppliers) {
            applier.apply(text);
        }
        return text;
    }

}
