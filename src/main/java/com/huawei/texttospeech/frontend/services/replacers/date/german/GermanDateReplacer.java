/*
 * Rewrites German dates in tokenized text as words by running a fixed sequence of date pattern
 * appliers over it. The constructor checks and stores the shared helpers, builds a Gregorian date
 * entity creator from the inherited date verbalizer and then assembles the pipeline. Every applier
 * receives the same verbalizer, date verbalizer, meta creator, entity creator and context meta
 * creator. replace walks that pipeline in order over a single TokenizedText and returns that same
 * object.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.german;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.german.GermanDateContextMetaCreator;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanDeterminerInflector;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacerWithMetaPatterns;
import com.huawei.texttospeech.frontend.services.replacers.date.CommonDateEntityPatternApplierWithDateMeta;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.SimpleGregorianDateEntityCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.german.GermanDateMetaCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateDayDigitMonthAndNonOptionalYearSlashDashPatternAppiler;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateDayDigitMonthAndYearDotPatternAppiler;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateDayDigitMonthNoYearDotPatternAppiler;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateDayDigitZeroMonthAndOptionalYearSlashDashPatternAppiler;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateDayLetterMonthAndYearPatternAppiler;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateDaySlashMonthAndKeywordsPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateDigitMonthDayYearPatternAppiler;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateLetterMonthDayYearPatternAppiler;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateNoDayLetterMonthAndYearPatternAppiler;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateOrdinalDayLetterMonthAndYearWithSpacesPatternAppiler;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateYearDigitMonthAndDayPatternAppiler;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateYearLetterMonthAndDayPatternAppiler;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanDateZeroDayDigitMonthAndOptionalYearSlashDashPatternAppiler;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanYearWithBracketsDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.german.pattern.GermanYearWithWordsBeforeDatePatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMetaWithContextDetInfo;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumberWithDefiniteness;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.german.GermanDateVerbalizer;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * German date replacer.
 */
public class GermanDateReplacer
        extends AbstractDateReplacerWithMetaPatterns<GermanVerbalizer, DateEntity, GermanMetaNumberWithDefiniteness,
        DateMetaWithContextDetInfo<GermanMetaNumberWithDefiniteness>> {

    /**
     * Handed to every applier in the pipeline as its date meta creator, so all patterns build
     * their meta the same way.
     */
    public final GermanDateMetaCreator dateMetaCreator;

    public final GermanDeterminerInflector determinerInflector;

    public final LinguisticContextFetcher contextTokenFetcher;

    /**
     * Given to every applier as its context meta creator, not only to a single standard pattern.
     */
    public final GermanDateContextMetaCreator standardPatternContextMetaCreator;

    /**
     * Created in the constructor rather than injected, from the date verbalizer the superclass
     * stores, so it can only be built after super(...) has run.
     */
    public final SimpleGregorianDateEntityCreator dateEntityCreator;

    /**
     * Constructor.
     *
     * @param verbalizer              verbalizer
     * @param dateVerbalizer          dateVerbalizer
     * @param dateMetaCreator         dateMetaCreator
     * @param determinerInflector     determinerInflector
     * @param contextTokenFetcher     contextTokenFetcher
     * @param standardPatternContextMetaCreator standardPatternContextMetaCreator
     */
    public GermanDateReplacer(final GermanVerbalizer verbalizer,
                              final GermanDateVerbalizer dateVerbalizer,
                              final GermanDateMetaCreator dateMetaCreator,
                              final GermanDeterminerInflector determinerInflector,
                              final LinguisticContextFetcher contextTokenFetcher,
                              final GermanDateContextMetaCreator standardPatternContextMetaCreator) {
        // Stores verbalizer and dateVerbalizer in inherited fields, which the entity creator and
        // the pipeline below read; it must run before either is built.
        super(verbalizer, dateVerbalizer);
        // A null helper fails here with a NullPointerException instead of failing later inside an
        // applier. verbalizer and dateVerbalizer are not checked in this constructor.
        Objects.requireNonNull(dateMetaCreator);
        Objects.requireNonNull(determinerInflector);
        Objects.requireNonNull(contextTokenFetcher);
        Objects.requireNonNull(standardPatternContextMetaCreator);
        dateEntityCreator = new SimpleGregorianDateEntityCreator(this.dateVerbalizer);
        this.dateMetaCreator = dateMetaCreator;
        this.determinerInflector = determinerInflector;
        this.contextTokenFetcher = contextTokenFetcher;
        this.standardPatternContextMetaCreator = standardPatternContextMetaCreator;
        // Called last because every applier is constructed from the fields assigned above; if it
        // were called earlier, the appliers would receive null helpers.
        setDateReplacePipeline();
    }

    /**
     * Returns a new empty list. The appliers that replace runs are the ones assigned by
     * setDateReplacePipeline.
     */
    @Override
    public List<AbstractDatePatternApplier> initializeDateReplacePipeline() {
        return new LinkedList<>();
    }

    @Override
    public TokenizedText replace(final TokenizedText resultTokenizedText) {
        // Appliers run in list order on the same TokenizedText, so each one sees the text as the
        // earlier ones left it; moving an applier in the list can change which pattern claims a
        // given date.
        for (final CommonDateEntityPatternApplierWithDateMeta patternApplier : dateReplacePipeline) {
            patternApplier.apply(resultTokenizedText);
        }

        // The input object itself is returned, not a copy.
        return resultTokenizedText;
    }

    /**
     * Overwrites the pipeline field. The unchecked suppression covers assigning a list of generic
     * appliers without type checks on their type parameters.
     */
    @SuppressWarnings("unchecked")
    public void setDateReplacePipeline() {
        // Fifteen appliers, all built from the same five arguments; their position in this list is
        // their matching priority. Arrays.asList gives a fixed-size list, so appliers cannot be
        // added to or removed from it afterwards.
        this.dateReplacePipeline = Arrays.asList(
            new GermanDateYearDigitMonthAndDayPatternAppiler(verbalizer, dateVerbalizer, dateMetaCreator,
                dateEntityCreator, standardPatternContextMetaCreator),
            new GermanDateOrdinalDayLetterMonthAndYearWithSpacesPatternAppiler(verbalizer, dateVerbalizer,
                dateMetaCreator, dateEntityCreator, standardPatternContextMetaCreator),
            new GermanDateYearLetterMonthAndDayPatternAppiler(verbalizer, dateVerbalizer, dateMetaCreator,
                dateEntityCreator, standardPatternContextMetaCreator),
            new GermanDateDayDigitMonthAndYearDotPatternAppiler(verbalizer, dateVerbalizer, dateMetaCreator,
                dateEntityCreator, standardPatternContextMetaCreator),
            new GermanDateDayDigitMonthNoYearDotPatternAppiler(verbalizer, dateVerbalizer, dateMetaCreator,
                dateEntityCreator, standardPatternContextMetaCreator),
            new GermanDateDaySlashMonthAndKeywordsPatternApplier(verbalizer, dateVerbalizer, dateMetaCreator,
                dateEntityCreator, standardPatternContextMetaCreator),
            new GermanDateDayDigitMonthAndNonOptionalYearSlashDashPatternAppiler(verbalizer, dateVerbalizer,
                dateMetaCreator, dateEntityCreator, standardPatternContextMetaCreator),
            new GermanDateZeroDayDigitMonthAndOptionalYearSlashDashPatternAppiler(verbalizer, dateVerbalizer,
                dateMetaCreator, dateEntityCreator, standardPatternContextMetaCreator),
            new GermanDateDayDigitZeroMonthAndOptionalYearSlashDashPatternAppiler(verbalizer, dateVerbalizer,
                dateMetaCreator, dateEntityCreator, standardPatternContextMetaCreator),
            new GermanDateDayLetterMonthAndYearPatternAppiler(verbalizer, dateVerbalizer, dateMetaCreator,
                dateEntityCreator, standardPatternContextMetaCreator),
            new GermanDateDigitMonthDayYearPatternAppiler(verbalizer, dateVerbalizer, dateMetaCreator,
                dateEntityCreator, standardPatternContextMetaCreator),
            new GermanDateLetterMonthDayYearPatternAppiler(verbalizer, dateVerbalizer, dateMetaCreator,
                dateEntityCreator, standardPatternContextMetaCreator),
            new GermanDateNoDayLetterMonthAndYearPatternAppiler(verbalizer, dateVerbalizer, dateMetaCreator,
                dateEntityCreator, standardPatternContextMetaCreator),
            new GermanYearWithBracketsDatePatternApplier(verbalizer, dateVerbalizer, dateMetaCreator,
                dateEntityCreator, standardPatternContextMetaCreator),
            new GermanYearWithWordsBeforeDatePatternApplier(verbalizer, dateVerbalizer, dateMetaCreator,
                dateEntityCreator, standardPatternContextMetaCreator)
        );
    }
}
